/*
 * Wraps an already framed byte array so it can travel through the same queues as a built
 * ServerMessage. getMessage hands the array back unchanged, so the writer sends it without any
 * escaping. getBus and getLength are worked out from the raw bytes, not from decoded header
 * fields, and the id keeps its default of 0.
 */
package galsavan.voyolibrary.Server;

import galsavan.voyolibrary.Helpers.AESHelper;

public class ServerPassthrough extends ServerMessage
{
//====================================================================================
// Fields
//====================================================================================
private byte[] data;

//====================================================================================
// Constructors
//====================================================================================
public ServerPassthrough(byte[] data) { this.data = data; }

//====================================================================================
// Public methods
//====================================================================================
@Override
public int getBus()
{
	// Returns 0 unless there are at least two bytes and the first is '['.
	if((this.data != null) && (data.length > 1) && (data[0] == '[')){ return data[1] & 0xFF; }
	else{ return 0;}
}

@Override
public int getLength() {return this.data.length;}

@Override
public byte[] getMessage() { return this.data;}

@Override
public String toString() { return AESHelper.toHex(data); }
}
