/*
 * Runs a dedicated thread that takes decoded frames from a ServerReader and routes each one by its
 * bus and id to the device callback or the user callback, or answers it through the ServerWriter.
 * The loop keeps going only while both the reader's and the writer's running flags are set, so
 * when either stream side stops, the parser stops within about one 500 ms poll. Bus 0x83 frames go
 * to the device callback and bus 0x8F frames carry the keep-alive ping exchange. Bus 0x91 frames
 * are checked against their header length and then dispatched by id, each to its own
 * ServerUserCallback method. Either callback may be null, and frames meant for a missing callback
 * are dropped.
 */
package galsavan.voyolibrary.Server;

import java.util.ArrayList;

import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;

//======================================================================
public class ServerParser implements Runnable
{
//======================================================================
// Fields
//======================================================================
private static final String LOG_TAG = ServerParser.class.getSimpleName();

private final ServerReader reader;
private final ServerWriter writer;
private final Thread thread;
/**
 * May be null; bus 0x91 frames are then skipped without a log entry.
 */
private final ServerUserCallback userCallback;
private final ServerDeviceCallback deviceCallback;

//======================================================================
// Constructors
//======================================================================
ServerParser(ServerReader reader, ServerWriter writer,
  ServerUserCallback userCallback, ServerDeviceCallback deviceCallback, String threadName)
{
	// Reader and writer are required because run reads both running flags and answers pings
	// through the writer; only the two callbacks are optional.
	if( (reader == null) || (writer == null))
	{
		throw new NullPointerException("Can't construct ServerParser without reader and " +
			"writer");
	}

	this.reader = reader;
	this.writer = writer;
	this.userCallback = userCallback;
	this.deviceCallback = deviceCallback;
	// The thread starts inside the constructor, so both callbacks must be ready to receive calls
	// before construction returns.
	this.thread = new Thread(this);
	this.thread.setName(threadName + "_Parser");
	this.thread.start();
}

public void run()
{
	ServerMessage serverMessage;
	int length;
	int id;
	int bus;
	// One pong object serves every ping; setMessage clears and refills its list each time.
	ServerMessage pong = new ServerMessage();

	while(this.reader.running && this.writer.running)
	{
		try
		{
			//Get a message from the reader OR time out after 500ms
			serverMessage = this.reader.pollMessage(500);
			// A null means no frame arrived within 500 ms; continuing re-tests both running flags
			// before the next poll.
			if(serverMessage == null)
			{
				//Timed out, poll again
				continue;
			}

			//Determine which bus we're on
			bus = serverMessage.getBus();
			id = serverMessage.getId();
			length = serverMessage.getLength();
			// Bus, id and length come from the header bytes that ServerReader decoded; the payload
			// list holds only the bytes after the header, except on bus 0x83.
			switch(bus)
			{
				// On bus 0x83 the reader also keeps the header in the list, so callbacks receive
				// [0x83, length high, length low, id, payload...]; the id here is a single byte,
				// and no length check is made.
				case(0x83):
				{
					//the device sent us a message, hand it to the device callback
					if(this.deviceCallback == null)
					{
						MyLog.d(LOG_TAG, "Got device message but no mDeviceCallback");
						break;
					}

					if(id == 0x10)
					{
						MyLog.v("PhoneGPS", "Received 0x83 id 0x10");
						this.deviceCallback.onReceivedPhoneGPSRequest(serverMessage.getMessageList());
					}
					else{ this.deviceCallback.onReceivedMessage(serverMessage); }
					break;
				}
				case(0x8f):
				{
					// The reply is written as already framed values, so addEscapeValue is not
					// called; getMessage narrows each int to a byte, turning 0x8f into the single
					// frame byte.
					if(id == 1)
					{
						//Ping from the server: answer to keep the connection alive
						//Format: [ 8F 00 02 ]
						pong.setMessage(new int[] { '[', 0x8f, 0,2, ']', });
						// The enqueue result is ignored; if the writer has stopped, the pong is
						// simply dropped.
						this.writer.enqueue(pong);
					}
					else if (id == 2)
					{
						MyLog.v(LOG_TAG, "Ping response!");
					}
					else { MyLog.d(LOG_TAG, "Unsupported id " + id + " for bus " + bus); }

					break;
				}
				case(0x91):
				{
					if (this.userCallback != null)
					{
						ArrayList<Integer> data = serverMessage.getMessageList();
						// The header length must equal the payload count. For example, header
						// length 0x0003 with three payload values passes. A mismatch drops the
						// frame, and this break leaves the bus switch, so no user callback is
						// called.
						if(length != data.size())
						{
							MyLog.d(LOG_TAG, "Length " +length+ " did not match message size: " +
								serverMessage.toString());
							break;
						}

						id = serverMessage.getId();
						MyLog.v(LOG_TAG, "Parsing Message (bus,id,length) " +bus+ "," +id+ ","
							+length);
						switch(id)
						{
							case(0x01):
							{
								//confirmation: two-byte request number followed by an error code
								if(data.size() < 3)
								{
									MyLog.d(LOG_TAG, "Confirmation too short: " +
										serverMessage.toString());
									break;
								}
								// The request number is big-endian over the first two payload
								// values. For example, [0x01, 0x2C, 0x00] gives 0x01 << 8 + 0x2C =
								// 300 with error code 0, which is reported as success.
								int requestNum = (data.get(0)<<8);
								requestNum += data.get(1);
								int server_error_code = data.get(2);
								// Payload values come from InputStream.read and are never
								// negative, so any code other than zero counts as an error.
								if(server_error_code > 0)
								{
									//this is an error message!
									this.userCallback.onReceivedServerError(server_error_code,
										requestNum);
								}
								else{ this.userCallback.onReceivedServerSuccess(requestNum); }

								break;
							}
							case(0x02):
							{
								this.userCallback.onReceivedUserAccountInfo(data);
								break;
							}
							case(0x04):
							{
								this.userCallback.onReceivedCompleteMakeModelYears(data);
								break;
							}
							case(0x05):
							{
								this.userCallback.onReceivedMakes(data);
								break;
							}
							case(0x06):
							{
								this.userCallback.onReceivedModels(data);
								break;
							}
							case(0x07):
							{
								this.userCallback.onReceivedVehicleInfo(data);
								break;
							}
							case(0x08):
							{
								this.userCallback.onReceivedTempModelMake(data);
								break;
							}
							case(0x09):
							{
								this.userCallback.onReceivedDeviceInfo(data);
								break;
							}
							case(0x0A):
							{
								this.userCallback.onReceivedYears(data);
								break;
							}
							case(0x0B):
							{
								this.userCallback.onReceivedAlternateUsernames(data);
								break;
							}
							case(0x0C):
							{
								this.userCallback.onReceivedAccountMatches(data);
								break;
							}
							case(0x0D):
							{
								this.userCallback.onReceivedUserSettings(data);
								break;
							}
							case(0x0E):
							{
								this.userCallback.onReceivedDeviceSettings(data);
								break;
							}
							case(0x0F):
							{
								this.userCallback.onReceivedDTCInfo(data);
								break;
							}
							case(0x10):
							{
								this.userCallback.onReceivedTripInfo(data);
								break;
							}
							case(0x11):
							{
								MyLog.v(LOG_TAG, "received trip update message");
								this.userCallback.onReceivedTripUpdate(data);
								break;
							}
							case(0x12):
							{
								this.userCallback.onReceivedTripCompleted(data);
								break;
							}
							case(0x13):
							{
								this.userCallback.onReceivedTripPoint(data);
								break;
							}
							case(0x14):
							{
								this.userCallback.onReceivedDeleteTrip(data);
								break;
							}
							case(0x15):
							{
								this.userCallback.onReceivedAlertInfo(data);
								break;
							}
							case(0x16):
							{
								this.userCallback.onReceivedDeleteAlert(data);
								break;
							}
							case(0x17):
							{
								this.userCallback.onReceivedAggregate(data);
								break;
							}
							case(0x18):
							{
								this.userCallback.onReceivedUserRequests(data);
								break;
							}
							case(0x19):
							{
								this.userCallback.onReceivedEmergencyContact(data);
								break;
							}
							case(0x1B):
							{
								this.userCallback.onReceivedTripToAggregate(data);
								break;
							}
							case(0x1C):
							{
								this.userCallback.onReceivedAlertToAggregate(data);
								break;
							}
							case(0x1D):
							{
								this.userCallback.onReceivedUpcomingIntersection(data);
								break;
							}
							case(0x20):
							{
								this.userCallback.onReceivedLinkedDevices(data);
								break;
							}
							case(0x21):
							{
								this.userCallback.onReceivedTableTimestamp(data);
								break;
							}
							case(0x22):
							{
								this.userCallback.onReceivedEmergencyContactLink(data);
								break;
							}
							case(0x23):
							{
								this.userCallback.onReceivedNextAvailableImageID(data);
								break;
							}
							case(0x28):
							{
								this.userCallback.onReceivedVoyoTerms(data);
								break;
							}
							case(0x2A):
							{
								this.userCallback.onReceivedForgotPasswordStepOne(data);
								break;
							}
							case(0x30):
							{
								this.userCallback.onReceivedPointBundle(data);
								break;
							}
							case(0x31):
							{
								this.userCallback.onReceivedPopUp(data);
								break;
							}
							case(0x40):
							{
								userCallback.onReceivedOnboardableVehicles(data);
								break;
							}
							case(0x41):
							{
								userCallback.onReceivedTripBundle(data);
								break;
							}
							case(0x42):
							{
								userCallback.onReceivedAlertBundle(data);
								break;
							}
							case(0x102):
							{
								// The user ID and the token bytes are taken from the payload
								// through ParseHelper. The token reaches the callback as the hex
								// string built by AESHelper.toHex.
								int userID = ParseHelper.multInt(0, 4, data);
								byte[] authTokenBytes = ParseHelper.multByte(4, 16, data);
								String authToken = AESHelper.toHex(authTokenBytes);
								userCallback.onReceivedAuthToken(userID, authToken);
								break;
							}
							case(0x103):
							{
								userCallback.onReceivedClientPermissions(data);
								break;
							}
							default:
							{
								// Ids without a case are only logged and the frame is dropped.
								MyLog.d(LOG_TAG, "Bus x91 has no message with id " + id);
								break;
							}
						}
					}

					break;
				}
				default:
				{
					// This also catches an empty '[' ']' frame, whose bus stays at its default of
					// 0.
					MyLog.d(LOG_TAG, "Given bus does not exist! " + bus);
					break;
				}
			}
		}
		catch (InterruptedException e)
		{
			// Unlike a poll timeout, an interrupt ends the parser thread for good.
			MyLog.d(LOG_TAG, "getServerMessage interrupted");
			break;
		}
		catch (IndexOutOfBoundsException e)
		{
			// Callbacks run on this thread, so an index error thrown inside one also lands here;
			// it is logged and the loop moves on to the next frame.
			MyLog.d(LOG_TAG, "Message too short: " + e.toString());
		}
	}
}


}
