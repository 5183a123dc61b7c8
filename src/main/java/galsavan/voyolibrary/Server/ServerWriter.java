/*
 * Owns the outgoing side of the connection. Other threads call enqueue, and run, on its own
 * thread, writes each queued message's bytes to the stream in queue order. The first message it
 * queues is a login frame that carries the library version. If nothing is queued for five seconds,
 * it writes a ping frame instead. A write failure stops the loop and clears running; after that
 * enqueue refuses messages and the parser exits.
 */
package galsavan.voyolibrary.Server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VoyoAPI;

class ServerWriter implements Runnable
{
	//======================================================================
	// Fields
	//======================================================================
	private static final String TAG = ServerWriter.class.getSimpleName();
	private LinkedBlockingQueue<ServerMessage> messageQueue = new
	 LinkedBlockingQueue<ServerMessage>();

	private OutputStream outputStream;

	boolean running = true;
	
//======================================================================
// Constructors
//======================================================================
ServerWriter(OutputStream outputStream){ this.outputStream = outputStream; }

//======================================================================
// Public methods
//======================================================================
/**
 *
 * @param message the {@code ServerMessage} to send
 * @return {@code NO_SERVER_CONNECTION} if the writer has stopped or {@code messageQueue}
 * refused the message, {@code SUCCESS} otherwise
 */
VoyoError enqueue(ServerMessage message)
{
	VoyoError result = VoyoError.NO_SERVER_CONNECTION;
	// offer on this unbounded queue does not block; a stopped writer refuses new messages.
	if(this.running){ if(this.messageQueue.offer(message)){ result = VoyoError.SUCCESS; } }

	return result;
}

public void run()
{
	// Already framed as bus 0x8F, length 0, id 1, and written straight to the stream without
	// passing through the queue; a bus 0x8F frame with id 2 is what the parser logs as a ping
	// response.
	final byte[] PING_MESSAGE = new byte[]{ '[', (byte) 0x8F, 0x00, 0x01, ']' };
	ServerMessage serverMessage;
	ServerMessage login = new ServerMessage();

	// Login payload is the version's character count followed by its bytes; addEscapeValue then
	// adds a two-byte length and a two-byte id for bus 0x90 and frames it.
	login.appendMessageArray(VoyoAPI.version.length());
	login.appendMultiple(VoyoAPI.version);
	login.addEscapeValue(0x90, 0x28);
	// Queued before the loop starts, while running is still true, so it is always the first frame
	// written.
	this.enqueue(login);

	try
	{
		while(true)
		{
			serverMessage = this.messageQueue.poll(5, TimeUnit.SECONDS);

			//No message within 5 seconds
			if(serverMessage == null)
			{
				try
				{
					//Send a ping to keep the connection alive
					this.outputStream.write(PING_MESSAGE);
					MyLog.v(TAG, "Sending Ping!");
				}
				catch (IOException e) { MyLog.d(TAG, e.toString()); break; }

			}
			else
			{
				// Bytes are written as they are, so a message must already be framed by
				// addEscapeValue or be a ServerPassthrough.
				byte[] message = serverMessage.getMessage();
				try
				{
					this.outputStream.write(message);
				}
				catch(IOException e){ MyLog.d(TAG, e.toString()); break; }
			}
		}
	}
	catch (InterruptedException e){ MyLog.d(TAG, "messageStack.poll interrupted"); }
	catch (Exception e) { MyLog.e(TAG, "Uncaught exception!"); e.printStackTrace(); }

	// Reached on every exit, so enqueue returns NO_SERVER_CONNECTION from then on.
	this.running = false;
}
}
