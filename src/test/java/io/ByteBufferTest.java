/*
 * Checks the binary format with a round trip. One value of every type is written through
 * SaveByteBufferFile and read back through both the file reader and the byte-array reader. A
 * separate test checks that a wrong control string and an over-long string length are rejected.
 */
package io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ByteBufferTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The first three ints are the version that readVersion(obb, 3) reads, giving "2.1.57". The
	 * "kontrola" string that follows is the control string that readKontrola expects.
	 */
	private File saveOneOfEach() throws IOException {
		File file = folder.newFile();
		SaveByteBufferFile sbb = new SaveByteBufferFile();
		sbb.init(file);
		sbb.saveInt(2);
		sbb.saveInt(1);
		sbb.saveInt(57);
		sbb.saveString("kontrola");
		sbb.saveInt(-7);
		// The non-ASCII char and string check that characters outside ASCII survive the round
		// trip.
		sbb.saveChar('ż');
		// A value of 2^40 lies outside the int range, so the long must be kept at full width.
		sbb.saveLong(1L << 40);
		sbb.saveString("zażółć");
		sbb.saveBool(true);
		sbb.saveFloat(1.5f);
		sbb.saveByte(new byte[] {3, -4});
		sbb.saveDouble(-2.25);
		sbb.close();
		return file;
	}

	/**
	 * Reads must mirror the write order exactly, starting after the version. The final eof check
	 * proves that nothing extra was written.
	 */
	private void readOneOfEach(OpenByteBuffer obb) throws IOException {
		obb.readKontrola("kontrola");
		assertEquals(-7, obb.readInt());
		assertEquals('ż', obb.readChar());
		assertEquals(1L << 40, obb.readLong());
		assertEquals("zażółć", obb.readString());
		assertTrue(obb.readBool());
		assertEquals(1.5f, obb.readFloat(), 0);
		byte[] bytes = new byte[2];
		obb.readByte(bytes);
		assertArrayEquals(new byte[] {3, -4}, bytes);
		assertEquals(-2.25, obb.readDouble(), 0);
		assertTrue(obb.eof());
	}

	@Test
	public void fileReadsBackWhatWasSaved() throws IOException {
		OpenByteBufferFile obb = new OpenByteBufferFile();
		obb.init(saveOneOfEach());
		obb.readVersion(obb, 3);
		assertEquals("2.1.57", obb.fileVersion().toString());
		readOneOfEach(obb);
		obb.close();
	}

	@Test
	public void byteArrayReadsWhatTheFileHolds() throws IOException {
		// The byte-array reader is given the file's exact bytes, so both readers must interpret
		// the same layout identically.
		OpenByteBufferFromByteArray obb = new OpenByteBufferFromByteArray(Files.readAllBytes(saveOneOfEach().toPath()), 2);
		obb.readVersion(obb, 3);
		assertEquals("2.1.57", obb.fileVersion().toString());
		readOneOfEach(obb);
		// A byte array built by hand, without any writer, must also read as the string "ok".
		assertEquals("ok", new OpenByteBufferFromByteArray(new byte[] {0, 0, 0, 2, 'o', 'k'}).readString());
	}

	@Test
	public void wrongControlStringAndOverLongStringFail() throws IOException {
		File file = folder.newFile();
		SaveByteBufferFile sbb = new SaveByteBufferFile();
		sbb.init(file);
		// "inny" is written where the control string belongs, so readKontrola must fail with
		// "kontrola" as its message.
		sbb.saveString("inny");
		sbb.saveInt(10001);
		sbb.close();
		OpenByteBufferFile obb = new OpenByteBufferFile();
		obb.init(file);
		try {
			obb.readKontrola("kontrola");
			fail("control string mismatch accepted");
		} catch (IOException e) {
			assertEquals("kontrola", e.getMessage());
		}
		try {
			// The int 10001 written after the string is now read as a string length and rejected
			// as too long.
			obb.readString();
			fail("over-long string accepted");
		} catch (IOException e) {
			assertEquals("Zly format pliku - za dlugi napis", e.getMessage());
		}
	}
}
