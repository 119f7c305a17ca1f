/*
 * Builds the client side of an NTLM handshake. authenticate stores the credentials and returns a
 * type 1 message when the challenge is empty, or a type 3 message built from the server's type 2
 * message otherwise. Both messages reserve fixed header slots that writeBuffer later fills while
 * appending field data. The type 1 call should come first on the same instance, because it sets
 * charset, workstation and negotiatedFlags, which the type 3 message reuses. Responses come from
 * MD4 or LM hashes of the password, turned into DES keys by expandDesKey and applied to the
 * challenge.
 */
package DraviVel;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

class NtlmClient extends AuthMechanism
{
	private static byte majorVersion = 0;
	private static byte minorVersion = 0;
	private static int buildNumber = 0;
	private static int ntlmRevision = 0x0f;

	// "KGS!@#$%", the constant encrypted to build the LM hash
	private static final byte[] magicBytes = { 75, 71, 83, 33, 64, 35, 36, 37 };

	/**
	 * Flags sent in both messages: set from the fixed mask in createType1Message, then adjusted by
	 * the server's flags in createType3Message.
	 */
	private int negotiatedFlags = 0;
	private boolean skipAuth = false;
	private String charset = "ASCII";
	private String user = "";
	private String domain = "";
	private String password = "";
	private String workstation = "";
	private String localHost = "";
	private boolean ntlm2 = false;

	public NtlmClient(boolean skipAuth, boolean ntlm2)
	{
		this.skipAuth = skipAuth;
		this.ntlm2 = ntlm2;
	}

	public byte[] authenticate(String host, String user, String domain, String password, String localHost, byte[] challenge)
	{
		// With no domain given, a user of the form DOM\name is split into domain DOM and user
		// name.
		if (domain.length() == 0)
		{
			int index = user.indexOf("\\");
			if (index > -1)
			{
				domain = user.substring(0, index);
				user = user.substring(index + 1);
			}
		}
		if (!user.equals(this.user) || !domain.equals(this.domain) || !password.equals(this.password) || !localHost.equals(this.localHost))
		{
			this.user = user;
			this.domain = domain;
			this.password = password;
			this.localHost = localHost;
		}
		// With skipAuth set, the credentials above are still recorded, but no token is produced.
		if (!skipAuth)
		{
			if (challenge.length == 0)
				return createType1Message();
			return createType3Message(challenge);
		}
		return AuthMechanism.EMPTY;
	}

	/**
	 * Writes the 8-byte version block: two version bytes, a 16-bit build number, three zero bytes
	 * and the revision byte.
	 */
	private static void writeVersion(StorageWrapper writer)
	{
		writer.writeByte(majorVersion);
		writer.writeByte(minorVersion);
		writer.writeShort(buildNumber);
		writer.writeBytes(new byte[3]);
		writer.writeOctet(ntlmRevision);
	}

	private static void writeStringFieldWithFlag(StorageWrapper writer, String value, String charset, int offset, int[] flags, int flag)
	{
		writeBufferWithFlag(writer, getBytes(value, charset), offset, flags, flag);
	}

	/**
	 * Empty data leaves the header slot zeroed and the flag unset; flags is a one-element array so
	 * that the caller sees the OR.
	 */
	private static void writeBufferWithFlag(StorageWrapper writer, byte[] bytes, int offset, int[] flags, int flag)
	{
		if (bytes.length > 0)
		{
			writeBuffer(writer, bytes, offset);
			flags[0] = flags[0] | flag;
		}
	}

	private static void writeStringField(StorageWrapper writer, String value, String charset, int offset)
	{
		writeBuffer(writer, getBytes(value, charset), offset);
	}

	// Fills the security buffer header at offset (length, max length, data offset) and appends the data
	private static void writeBuffer(StorageWrapper writer, byte[] bytes, int offset)
	{
		// The data offset is the writer position before appending, so each buffer's data lands
		// right after the previous one's.
		if (bytes.length > 0)
		{
			writer.setShortAt(0 + offset, bytes.length);
			writer.setShortAt(2 + offset, bytes.length);
			writer.setIntAt(4 + offset, writer.position());
			writer.writeBytes(bytes);
		}
	}

	private byte[] createType1Message()
	{
		// Header: signature, message type 1, a zero placeholder for the flags at offset 12, then
		// two zeroed 8-byte buffer headers at offsets 16 (domain) and 24 (workstation); the
		// version block follows, and field data goes after it.
		StorageWrapper writer = new ByteCodecWrapper();
		writer.writeString("NTLMSSP");
		writer.writeInt(1);
		writer.writeInt(0);
		writer.writeLong(0L);
		writer.writeLong(0L);

		charset = "ASCII";

		String localHost = "";
		// A failed host lookup leaves the name empty, so the workstation field is skipped and its
		// flag stays unset.
		try
		{
			localHost = HostInfo.getLocalHostName();
		}
		catch (Exception ex) { }
		if (skipAuth)
			this.localHost = localHost;
		else
			this.workstation = toUpper(localHost);

		writeVersion(writer);

		int[] flags = new int[] { -1576500729 };
		// negotiatedFlags is copied before the domain and workstation bits are added, so those
		// bits appear only in this message.
		negotiatedFlags = flags[0];

		writeStringFieldWithFlag(writer, domain, charset, 16, flags, 4096);
		writeStringFieldWithFlag(writer, workstation, charset, 24, flags, 8192);

		// Flags are patched in last because the two field writes above may have added bits.
		writer.setIntAt(12, flags[0]);
		return writer.toByteArray();
	}

	private byte[] createType3Message(byte[] challenge)
	{
		StorageWrapper reader = new ByteCodecWrapper(challenge);

		String signature = reader.readString();
		if (!signature.equals("NTLMSSP"))
			throw new Asn1Exception(0, "Could not process server's NTLM authentication token: invalid signature.");

		int type = reader.readInt();
		if (type != 2)
			throw new Asn1Exception(0, "Could not process server's NTLM authentication token: invalid message type.");

		short length = reader.readShort();
		short maxLength = reader.readShort();
		int offset = reader.readInt();

		String text = "";

		int flags = reader.readInt();

		// Server flag 1 switches all later strings to UTF-16LE and clears bit 2 from the flags
		// sent back; without it, flag 2 must be set and the charset stays ASCII from
		// createType1Message.
		if ((flags & 1) == 1)
		{
			negotiatedFlags = (negotiatedFlags & ~2);
			charset = "UTF-16LE";
		}
		else
		{
			if ((flags & 2) != 2)
				throw new Asn1Exception(0, "Could not process server's NTLM authentication token: no charset negotiated.");
		}
		if (!((flags & 524288) == 524288) && !((flags & 512) == 512))
			throw new Asn1Exception(0, "Could not process server's NTLM authentication token: no NTLM version negotiated.");
		if ((flags & 4) == 4)
		{
			byte[] bytes = reader.bytesAt(offset, length);
			text = decodeString(bytes, charset);
			negotiatedFlags |= 0x800000;
		}

		byte[] serverChallenge = reader.readBytes(8);
		reader.readBytes(8);
		short targetLength = reader.readShort();
		short maxTargetLength = reader.readShort();
		int targetOffset = reader.readInt();

		Vector targetInfo = new Vector();
		// Target info entries are read until one with tag 0; that terminating entry is not kept.
		if ((flags & 0x800000) == 8388608)
		{
			ByteCodecWrapper targetReader = new ByteCodecWrapper(reader.bytesAt(targetOffset, targetLength));
			TaggedBlob target = new TaggedBlob(targetReader);
			while (target.tag != 0)
			{
				targetInfo.addElement(target);
				target = new TaggedBlob(targetReader);
			}
		}
		reader.readByte();
		reader.readByte();
		reader.readShort();
		reader.readBytes(3);
		reader.readByte();

		StorageWrapper writer = new ByteCodecWrapper();
		// Header: signature, type 3, six zeroed 8-byte buffer headers at offsets 12 to 52, the
		// flags at 60 and the version block at 64; field data follows in the order domain, user,
		// workstation, LM response, NT response.
		writer.writeString("NTLMSSP");
		writer.writeInt(3);
		writer.writeLong(0L);
		writer.writeLong(0L);
		writer.writeLong(0L);
		writer.writeLong(0L);
		writer.writeLong(0L);
		writer.writeLong(0L);
		writer.writeInt(negotiatedFlags);
		writeVersion(writer);

		byte[] ntHash = computeNtHash();
		byte[] lmHash = null;
		byte[] protocol = AuthMechanism.EMPTY;
		byte[] lmResponse = null;
		byte[] ntResponse = null;

		// With flag 0x80000, MD5 is taken over the server challenge followed by a random 8-byte
		// client challenge, and DES uses only the first 8 bytes of that digest as the challenge
		// for the NT response; the LM response becomes the client challenge followed by 16 zero
		// bytes.
		if ((negotiatedFlags & 0x80000) == 524288)
		{
			byte[] challenge2 = CipherUtil.randomBytes(8);
			StorageWrapper unhashedLmResponse = new ByteCodecWrapper();
			unhashedLmResponse.writeBytes(serverChallenge);
			unhashedLmResponse.writeBytes(challenge2);
			lmResponse = md5Hash(unhashedLmResponse.toByteArray());
			ntResponse = calcChallengeResponse(ntHash, lmResponse);
			lmResponse = new byte[24];
			System.arraycopy(challenge2, 0, lmResponse, 0, 8);
			for (int i = 8; i < 24; i++)
				lmResponse[i] = 0;
		}
		else
		{
			ntResponse = calcChallengeResponse(ntHash, serverChallenge);
			// Otherwise the NT response uses the server challenge directly; with flag 0x400 the
			// same 24 bytes also serve as the LM response, else the LM hash of the password is
			// used.
			if ((negotiatedFlags & 0x400) == 1024)
				lmResponse = ntResponse;
			else
			{
				lmHash = computeLmHash(password);
				lmResponse = calcChallengeResponse(lmHash, serverChallenge);
			}
		}

		writeStringField(writer, domain, charset, 28);
		writeStringField(writer, user, charset, 36);
		writeStringField(writer, workstation, charset, 44);
		writeBuffer(writer, lmResponse, 12);
		writeBuffer(writer, ntResponse, 20);
		writeBuffer(writer, protocol, 52);

		return writer.toByteArray();
	}

	private static byte[] getBytes(String input, String charset)
	{
		try
		{
			return input.getBytes(charset);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new Asn1Exception(ex, 0, "Could not get bytes for charset \"" + charset + "\".");
		}
	}

	private static String decodeString(byte[] bytes, String charset)
	{
		try
		{
			return new String(bytes, charset);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new Asn1Exception(ex, 0, "Could not get string for charset \"" + charset + "\".");
		}
	}

	private static byte[] md4Hash(byte[] input)
	{
		try
		{
			return new MD4Digest().digest(input);
		}
		catch (CryptoException ex)
		{
			throw new Asn1Exception(ex, 0, "Could not create MD4 hash.");
		}
	}

	private static byte[] md5Hash(byte[] input)
	{
		try
		{
			return new MD5Digest().digest(input);
		}
		catch (CryptoException ex)
		{
			throw new Asn1Exception(ex, 0, "Could not create MD5 hash.");
		}
	}

	// Spreads 7 key bytes over 8 and sets odd parity in the low bit of each
	private static byte[] expandDesKey(byte[] key)
	{
		// Each output byte takes the next 7 key bits in its top bits; for example, expanded[1]
		// gets the low bit of key[0] followed by the top six bits of key[1].
		byte[] expanded = new byte[8];
		expanded[0] = (byte)(key[0] & 0xfe);
		expanded[1] = (byte)((key[0] << 7 | (key[1] & 0xff) >> 1) & 0xfe);
		expanded[2] = (byte)((key[1] << 6 | (key[2] & 0xff) >> 2) & 0xfe);
		expanded[3] = (byte)((key[2] << 5 | (key[3] & 0xff) >> 3) & 0xfe);
		expanded[4] = (byte)((key[3] << 4 | (key[4] & 0xff) >> 4) & 0xfe);
		expanded[5] = (byte)((key[4] << 3 | (key[5] & 0xff) >> 5) & 0xfe);
		expanded[6] = (byte)((key[5] << 2 | (key[6] & 0xff) >> 6) & 0xfe);
		expanded[7] = (byte)(key[6] << 1 & 0xfe);

		for (int i = 0; i < expanded.length; i++)
		{
			// Parity is taken over the top seven bits: 0x00 has even parity and becomes 0x01,
			// while 0xFE has seven set bits and stays 0xFE.
			boolean evenParity = ((expanded[i] >>> 7 ^ expanded[i] >>> 6 ^ expanded[i] >>> 5 ^ expanded[i] >>> 4 ^ expanded[i] >>> 3 ^ expanded[i] >>> 2 ^ expanded[i] >>> 1) & 0x01) == 0;
			if (evenParity)
				expanded[i] |= 0x01;
		}
		return expanded;
	}

	private static void desEncryptBlock(byte[] key, byte[] data, byte[] output, int offset)
	{
		// Weak and semi-weak keys are not used; the 8 output bytes are zeroed instead.
		if (DesKeyCheck.isWeakKey(key) || DesKeyCheck.isSemiWeakKey(key))
		{
			for (int i = offset; i < offset + 8; i++)
				output[i] = 0;
		}
		else
		{
			try
			{
				CipherKeyParams des = new DesCipher();
				CipherUtil.setMode(des, 1);
				CipherUtil.setPadding(des, 2);
				CipherUtil.setKey(des, key);
				des.generateParams().transform(data, 0, 8, output, offset);
			}
			catch (Exception ex)
			{
				throw new Asn1Exception(ex, 0, "Could not DES-encrypt data.");
			}
		}
	}

	private static byte[] calcChallengeResponse(byte[] hash, byte[] challenge)
	{
		byte[] produced = new byte[24];
		// The 16-byte hash is treated as 21 bytes with five zero bytes appended, then split into
		// three 7-byte DES keys, each encrypting the same challenge into one third of the 24-byte
		// result.
		byte[] k1 = ByteUtil.subArray(hash, 0, 7);
		byte[] k2 = ByteUtil.subArray(hash, 7, 7);
		byte[] k3 = new byte[] { hash[14], hash[15], 0, 0, 0, 0, 0 };
		byte[] rk1 = expandDesKey(k1);
		byte[] rk2 = expandDesKey(k2);
		byte[] rk3 = expandDesKey(k3);
		desEncryptBlock(rk1, challenge, produced, 0);
		desEncryptBlock(rk2, challenge, produced, 8);
		desEncryptBlock(rk3, challenge, produced, 16);
		return produced;
	}

	private static String toUpper(String s)
	{
		return s.toUpperCase();
	}

	private byte[] computeNtHash()
	{
		// NT hash: MD4 over the password's UTF-16LE bytes, giving 16 bytes.
		return md4Hash(getBytes(password, "UTF-16LE"));
	}

	private static byte[] computeLmHash(String s)
	{
		// The uppercased password is cut or zero-padded to 14 bytes and split into two 7-byte
		// keys; for example, "abc" gives k1 = 'A','B','C',0,0,0,0 and k2 all zeros.
		byte[] password = getBytes(s.toUpperCase(), "US-ASCII");
		byte[] k1 = new byte[7];
		byte[] k2 = new byte[7];
		int i = 0;
		for (int m = Math.min(7, password.length); i < m; i++)
			k1[i] = password[i];
		for (; i < 7; i++)
			k1[i] = 0;
		for (int m = Math.min(14, password.length); i < m; i++)
			k2[i - 7] = password[i];
		for (; i < 14; i++)
			k2[i - 7] = 0;
		byte[] rk1 = expandDesKey(k1);
		byte[] rk2 = expandDesKey(k2);
		byte[] lm = new byte[16];
		desEncryptBlock(rk1, magicBytes, lm, 0);
		desEncryptBlock(rk2, magicBytes, lm, 8);
		return lm;
	}
}
