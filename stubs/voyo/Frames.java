// Part of the Voyo stand-ins (the account server and the dongle): the library's bracketed frames, which both speak,
// '[' body ']' with '\' before any byte 0x5B..0x5D.
package voyo;

import java.io.ByteArrayOutputStream;

/** Frames a body, and takes a stream of frames apart again a byte at a time. */
final class Frames {
    private ByteArrayOutputStream frame;
    private boolean escaped;

    /** The body in brackets, with '\' before 0x5B..0x5D. */
    static byte[] frame(byte[] body) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write('[');
        for (byte b : body) {
            if (b >= '[' && b <= ']') {
                stream.write('\\');
            }
            stream.write(b);
        }
        stream.write(']');
        return stream.toByteArray();
    }

    /** Takes the stream's next byte: the unescaped body of the frame it ends, else null. */
    byte[] take(int b) {
        if (escaped || (b != '[' && b != ']' && b != '\\')) {
            escaped = false;
            if (frame != null) {
                frame.write(b);
            }
        } else if (b == '\\') {
            escaped = true;
        } else if (b == '[') {
            frame = new ByteArrayOutputStream();
        } else if (frame != null) {
            byte[] body = frame.toByteArray();
            frame = null;
            return body;
        }
        return null;
    }
}
