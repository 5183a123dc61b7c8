/*
 * Reads the server stream one byte at a time on its own thread, strips the '[' ']' framing and the
 * '\' escapes, and decodes each frame into a ServerMessage that it queues for the parser. A byte
 * that follows '\' always goes to parseByte as data, so escaped brackets never open or close a
 * frame. The header layout depends on the bus byte, and the state field tracks which header byte
 * is due next. When the stream ends or fails, running is cleared, and the parser checks that flag
 * to stop.
 */
package galsavan.voyolibrary.Server;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Helpers.MyLog;

class ServerReader implements Runnable
{
//======================================================================
// Fields
//======================================================================
private static final String TAG = ServerReader.class.getSimpleName();
/**
 * Filled by this thread and drained by the parser through pollMessage.
 */
private final LinkedBlockingQueue<ServerMessage> messageQueue = new
 LinkedBlockingQueue<ServerMessage>();

/**
 * Read by the parser thread as its signal to stop.
 */
boolean running = true;

private ServerMessage currentMessage;
private InputStream inputStream;
/**
 * 0 means outside a frame (bytes are ignored), 1 bus, 2 length high, 3 length low, 4 id high, 5 id
 * low, and 6 payload.
 */
private int state;

//======================================================================
// Constructors
//======================================================================
ServerReader(InputStream inputStream)
{
	MyLog.v(TAG, "Constructor");
	this.inputStream = inputStream;
}


//======================================================================
// Private methods
//======================================================================
/**
 *
 * @param data the received byte, already unescaped, to add to the current message
 */
private void parseByte(int data)
{
	switch(this.state)
	{
		case(0): //No message
		{
			break;
		}
		case(1): //Bus
		{
			if (data == 0x83) { this.currentMessage.appendMessageArray(data); }

			//Bus 0x8F has no length high byte
			if (data == 0x8F) { this.state = 3; }
			else { this.state = 2; }

			this.currentMessage.setBus(data);
			break;
		}
		case (2):
		{
			//High byte of the length
			if (this.currentMessage.getBus() == 0x83) { this.currentMessage.appendMessageArray(data); }

			this.state = 3;
			// Length builds up from 0 in a fresh message; for example, bytes 0x91 0x01 0x02 give
			// 0x0100 + 0x02 = 258.
			this.currentMessage.addToLength(data << 8);
			break;
		}
		case(3):
		{
			//Low byte of the length
			if (this.currentMessage.getBus() == 0x83)
			{
				this.currentMessage.appendMessageArray(data);
				// Bus 0x83 skips state 4, so its id is a single byte.
				this.state = 5;
			}
			else if(this.currentMessage.getBus() != 0x8F) { this.state = 4; }
			else { this.state = 5; }

			this.currentMessage.addToLength(data);
			break;
		}
		case(4):
		{
			//High byte of the id
			this.state = 5;
			// Id builds up the same way: bytes 0x00 0x02 give id 2.
			this.currentMessage.addToId(data << 8);
			break;
		}
		case(5):
		{
			//Low byte of the id
			if (this.currentMessage.getBus() == 0x83){ this.currentMessage.appendMessageArray(data); }
			this.state = 6;
			this.currentMessage.addToId(data);
			break;
		}
		default: //Message data
		{
			this.currentMessage.appendMessageArray(data);
			break;
		}
	}
}

private void startMessage(int state)
{
	this.state = state;
	this.currentMessage = new ServerMessage();
}

//======================================================================
// Public methods
//======================================================================
/**
 *
 * @param timeout the maximum time to block (milliseconds)
 * @return the retrieved {@code ServerMessage} or {@code null} if it timed out
 * @throws InterruptedException
 */
ServerMessage pollMessage(long timeout) throws InterruptedException
{
	return this.messageQueue.poll(timeout, TimeUnit.MILLISECONDS);
}

public void run()
{
	boolean escapeThis;
	int data = 0;

	// Starting in state 0 discards any bytes before the first '['.
	this.startMessage(0);
	MyLog.v(TAG, "Reading from input stream...");
	escapeThis = false;
	while(data > -1)
	{
		try
		{
			// read blocks until a byte arrives; -1 means end of stream and ends the loop.
			data = this.inputStream.read();

			if(data > -1)
			{
				if(escapeThis)
				{
					escapeThis = false;
					this.parseByte(data);
				}
				else if(data == '[') { this.startMessage(1); }
				else if(data == ']')
				{
					// A closing ']' queues whatever has been built so far and then drops back to
					// state 0.
					this.messageQueue.add(this.currentMessage);
					this.startMessage(0);
				}
				else if (data == '\\') {  escapeThis = true; }
				else { this.parseByte(data); }
			}
		}
		catch (SocketTimeoutException ste){ MyLog.w(TAG, "Read timeout!"); break; }
		catch (IOException e) { MyLog.d(TAG, e.toString()); break; }
		catch(IllegalStateException e)
		{
			MyLog.d(TAG, e.toString());
			// LinkedBlockingQueue.add throws this when the queue has no room; the reader resets
			// and exits.
			this.startMessage(0);
			break;
		}
	}

	MyLog.v(TAG, "Exiting. Data = " + data);
	// Set on every exit path, which stops the parser's loop too.
	this.running = false;
}
}
