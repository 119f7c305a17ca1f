/*
 * Triple DES block transformer built on CipherMode. The constructor expands DES key schedules from
 * successive 8-byte slices of the key and marks the key and IV as present. nextBlock then runs
 * each block through all three schedules.
 */
package DraviVel;

class TripleDesCipher extends CipherMode
{
	private int[] key1Schedule = new int[32];
	private int[] key2Schedule = new int[32];
	private int[] key3Schedule = new int[32];

	TripleDesCipher(
		byte[] key,
		byte[] iv,
		int mode,
		int padding)
	{
		super(iv, 8, 8, mode, padding);
		DesCore.expandKey(key, 0, key1Schedule);
		DesCore.expandKey(key, 8, key2Schedule);
		// a 16-byte key reuses the first key for the third stage
		if (key.length == 24)
		{
			key3Schedule = new int[32];
			DesCore.expandKey(key, 16, key3Schedule);
		}
		else
			key3Schedule = key1Schedule;
		hasKey = true;
		hasIv = true;
	}

	protected void nextBlock() throws Exception
	{
		DesCore.tripleCrypt(block, key1Schedule, key2Schedule, key3Schedule);
	}
}
