package galsavan.voyolibrary.Server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * An object to hold messages in the server protocol
 * <br><br>
 * A framed message has the form <code>[Bus Length ID Data...]</code>, where bytes in the
 * range '[' to ']' inside the frame are escaped with a preceding '\'.
 ***************************************************************************************************/
public class ServerMessage 
{
	//----------------------------------------------------------------------------------------------
	// Fields
	//----------------------------------------------------------------------------------------------
	private static final String LOG_TAG = ServerMessage.class.getSimpleName();
	
	/**
	 * Only changed by setId and addToId; addEscapeValue overwrites it with the id it is given.
	 */
	private int id = 0;
	/**
	 * Built up by ServerReader through addToLength as the high byte shifted left by 8 plus the low
	 * byte, e.g. 0x01 then 0x2C gives 300.
	 */
	private int length = 0;
	private int bus = 0;	
	/**
	 * Every access except toString locks on this list; once addEscapeValue has run it holds the
	 * complete escaped frame, not just the data.
	 */
	private final ArrayList<Integer> message = new ArrayList<Integer>();
	
	//----------------------------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------------------------
	public ServerMessage() {}
	
	//----------------------------------------------------------------------------------------------
	// Public utility methods
	//----------------------------------------------------------------------------------------------
	/**
	 * Convert a <code>List&lt;Integer&gt;</code> into a byte array WITHOUT escaping (this is
	 * intended for internal use only)
	 * <br><br>
	 * Note: <code>list</code> MUST have been constructed by
	 * {@link #toIntegers(byte[])}
	 * 
	 * @param list
	 * 		<code>List&lt;Integer&gt;</code>
	 * @return byte array
	 ***************************************************************************************************/
	public static byte[] toBytes(List<Integer> list)
	{
		// Each value is cut to its low 8 bits, so 300 becomes 44 and -1 becomes 0xFF.
		byte[] mData = new byte[list.size()];
		for (int index = 0; index < list.size();index++) { mData[index] = list.get(index).byteValue(); }
		return mData;
	}

//----------------------------------------------------------------------------------------------
/**
 * Convert a byte array into a <code>List&lt;Integer&gt;</code>
 * WITHOUT unescaping (this is intended for internal use only). The values keep the sign of
 * the bytes in {@code bytes}.
 * 
 * @param bytes
 * 		byte array
 * @return List&lt;Integer&gt; with the same values as {@code bytes}
 ***************************************************************************************************/
public static List<Integer> toIntegers(byte[] bytes)
{
	List<Integer> l = new ArrayList<Integer>(bytes.length);
	// Bytes keep their sign, e.g. 0xFF is stored as -1, and toBytes turns that back into 0xFF.
	for (byte b : bytes) { l.add((int) b); }
	return l;
}

	//----------------------------------------------------------------------------------------------
	// Package-private methods
	//----------------------------------------------------------------------------------------------
	/**
	 * @return {@code message} list
	 */
	ArrayList<Integer> getMessageList(){ synchronized(message){ return message; } }
	
	void addToLength(int i){ length += i; }
	
	void setMessage(int[] m)
	{
		synchronized(message)
		{
			// Replaces the contents, so one instance can be refilled and sent again.
			message.clear();
			for (int index = 0; index < m.length; index++){ message.add(m[index]); }
		}
	}
	
	//----------------------------------------------------------------------------------------------
	// Public methods
	//----------------------------------------------------------------------------------------------

	//Prepends the bus, length and id header to the data already in the message, escapes every
	//value in the range '[' to ']' with '\' and wraps the result in '[' and ']'.
	public void addEscapeValue(int bus, int id)
	{
		synchronized(message)
		{
			this.bus = bus;
			this.id = id;
			int twoBytes;
			ArrayList<Integer> retString = new ArrayList<Integer>();
			// The one-byte length only holds sizes up to 255; anything larger is cut to its low
			// byte when framed.
			if(bus == 0x80)
			{
				//bus 0x80 uses a one-byte length and a one-byte id
				twoBytes = message.size();
				message.add(0, bus);
				message.add(1, twoBytes);
				message.add(2, id);
			}
			else
			{
				//two-byte length
				ArrayList<Integer> length = intToTwoIntegers(message.size());
				message.add(0, bus);
				MyLog.v(LOG_TAG, length.get(0).toString());
				MyLog.v(LOG_TAG, length.get(1).toString());
				message.add(1, length.get(0));
				message.add(2, length.get(1));
				//two-byte id
				ArrayList<Integer> add = intToTwoIntegers(id);
				message.add(3, add.get(0));
				message.add(4, add.get(1));
			}
			
			// The opening bracket goes in after escaping, so it is never itself escaped.
			retString.add((int) '[');
			for(Integer i : message)
			{
				// Masking with 0x00FF first means sign-extended bytes from appendMultiple(byte[])
				// are compared as 0..255.
				int temp = (i & 0x00FF);
				// Covers '[', '\' and ']' (0x5B to 0x5D), the three bytes ServerReader treats as
				// control bytes.
				if('[' <=temp && temp <=']')
				{
					retString.add( (int) '\\');
				}
				retString.add(temp);
			}
			retString.add((int) ']');
			
			// Calling this twice would frame and escape the frame again, so call it once per
			// message.
			message.clear();
			message.addAll(retString);
		}
	}
	
	/**
	 *  Appends 64 bits (8 bytes)
	 * @param i
	 */
	public void appendEight(long i)
	{
		appendMultiple(longToEightIntegers(i));
	}
	
	/**
	 *  Appends 4 bytes to the message
	 * @param i
	 */
	public void appendFour(long i)
	{
		appendMultiple(longToFourIntegers(i));
	}
	
	/**
	 * Appends a single int to the message list
	 * @param integer an integer
	 */
	public void appendMessageArray(int integer)
	{
		synchronized(message){ message.add(integer); }
	}
	
	/**
	 * Appends two values to the message: the value shifted right by 16 bits, then its low 16 bits
	 * @param integer an integer
	 */
	public void appendMessageArray(long integer)
	{
		synchronized(message)
		{
			// The high part is not masked, so a value above 0xFFFFFFFF keeps all its upper bits;
			// e.g. 0x12345678 gives 0x1234 and 0x5678.
			Integer i1 = (int) (integer>>16);
			Integer i2 = (int) (integer & 0xFFFF);
			message.add(i1);
			message.add(i2);
		}
	}
	
	public void appendMessageArray(boolean b)
	{
		synchronized (message)
		{
			// Stored as 1 for true and 0 for false.
			Integer bool = ((b)?1:0);
			message.add(bool);
		}
	}
	
	public void appendMultiple(String text)
	{
		// Uses the platform's default charset, so non-ASCII text may encode differently on other
		// systems.
		appendMultiple(text.getBytes());
	}
	
	public void appendMultiple(ArrayList<Integer> list)
	{
		synchronized(message) { message.addAll(list); }
	}
	
	public void appendMultiple(byte[] bytes)
	{
		synchronized(message)
		{
			// Bytes at or above 0x80 are stored as negative ints; addEscapeValue and getMessage
			// mask them back to one byte.
			for (byte b : bytes){ message.add( (int) b); }
		}
	}
	
	public void appendOne(int integer)
	{
		synchronized (message){ message.add(integer); }
	}

	/**
	 *  Appends the low two bytes of the integer
	 * @param integer
	 */
	public void appendTwo(int integer)
	{
		appendMultiple(intToTwoIntegers(integer));
	}

	void addToId(int integer){ id += integer; }
	
	public int getBus(){ return bus; }
	
	public int getId(){ return id; }
	
	public int getLength(){ return length; }
	
	public byte[] getMessage() 
	{ 
		synchronized(message)
		{
			int size = message.size();
			byte[] mData = new byte[size];
			// Values are cut to their low byte, e.g. 0x1234 is sent as 0x34.
			for (int index = 0; index < size;index++) { mData[index] = (byte) ((int) message.get(index)); }
			return mData;
		}
	}
	
	public ArrayList<Integer> intToTwoIntegers(int i)
	{
		ArrayList<Integer> ints = new ArrayList<Integer>(2);
		// Big-endian: 0x1234 gives [0x12, 0x34]; bits above 16 are dropped.
		ints.add((i >> 8) & 0xFF);
		ints.add(i & 0xFF);
		return ints;
	}
	
	public ArrayList<Integer> longToEightIntegers(long i)
	{
		ArrayList<Integer> ints = new ArrayList<Integer>(8);
		ints.add( (int) (i >> 56 & 0xFF));
		ints.add((int) (i >> 48 & 0xFF));
		ints.add((int) (i >> 40 & 0xFF));
		ints.add((int) (i >> 32 & 0xFF));
		ints.add((int) (i >> 24 & 0xFF));
		ints.add( (int) (i >> 16 & 0xFF));
		ints.add((int) (i >> 8 & 0xFF));
		ints.add((int) (i & 0xFF));
		
		return ints;
	}
	
	public ArrayList<Integer> longToFourIntegers(long i)
	{
		ArrayList<Integer> ints = new ArrayList<Integer>(4);
		ints.add((int) (i >> 24 & 0xFF));
		ints.add((int) (i >> 16 & 0xFF));
		ints.add((int) (i >> 8 & 0xFF));
		ints.add((int) (i & 0xFF));
		
		return ints;
	}
	
	public void setBus(int i){ this.bus = i; }
	
	public void setId(int i){ this.id = i; }
	
	public void setLength(int i) { this.length = i; }
	
	@Override 
	public String toString() 
	{
		Iterator<Integer> iterator = message.iterator();
		String temp = "";
		while(iterator.hasNext())
		{
			// Negative values are printed as eight hex digits, e.g. -1 shows as ffffffff.
			temp += Integer.toHexString(iterator.next()) + " ";
		}
		return "Bus=" + Integer.toHexString(bus) + ", ID=" + Integer.toHexString(id) + ", Length=" + length +", Message=" + temp;
	}
}
