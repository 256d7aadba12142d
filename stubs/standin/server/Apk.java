/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * The package file of a recommended app or of the app's own update, as its download serves it: a
 * zip holding only a binary AndroidManifest.xml (package name, version, label), which is all a phone
 * reads from the file before installing (PackageManager.getPackageArchiveInfo, the install prompt).
 * Made from the app's entry in the state (or the offered release), so each file names its own package.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Apk {
    private Apk() {}

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    // binary XML chunk types and value types (ResourceTypes.h)
    private static final int XML = 0x0003, STRING_POOL = 0x0001, RESOURCE_MAP = 0x0180, START_NS = 0x0100,
            END_NS = 0x0101, START_ELEMENT = 0x0102, END_ELEMENT = 0x0103, TYPE_STRING = 0x03, TYPE_INT_DEC = 0x10;

    /** An apk for the package, with the given version name and label. */
    static byte[] build(String packageName, String versionName, String label) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(manifest(packageName, versionName, label));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * &lt;manifest android:versionCode="1" android:versionName=V package=P&gt;&lt;application android:label=L/&gt;
     * in the compiled form aapt writes: the attribute names with resource ids come first in the
     * string pool, in the order of the resource map.
     */
    static byte[] manifest(String packageName, String versionName, String label) {
        String[] strings = {"versionCode", "versionName", "label", "android", ANDROID, "package", "manifest",
                packageName, versionName, "application", label};
        int[] resIds = {0x0101021b, 0x0101021c, 0x01010001};
        List<byte[]> chunks = new ArrayList<>();
        chunks.add(stringPool(strings));
        ByteBuffer map = chunk(RESOURCE_MAP, 8, 8 + 4 * resIds.length);
        for (int id : resIds) map.putInt(id);
        chunks.add(map.array());
        chunks.add(namespace(START_NS, 3, 4));
        chunks.add(startElement(6, new int[][] {
                {4, 0, -1, TYPE_INT_DEC, 1}, {4, 1, 8, TYPE_STRING, 8}, {-1, 5, 7, TYPE_STRING, 7}}));
        chunks.add(startElement(9, new int[][] {{4, 2, 10, TYPE_STRING, 10}}));
        chunks.add(endElement(9));
        chunks.add(endElement(6));
        chunks.add(namespace(END_NS, 3, 4));
        int size = 8;
        for (byte[] c : chunks) size += c.length;
        ByteBuffer all = chunk(XML, 8, size);
        for (byte[] c : chunks) all.put(c);
        return all.array();
    }

    private static ByteBuffer chunk(int type, int headerSize, int size) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) headerSize).putInt(size);
        return b;
    }

    /** UTF-16 strings: length, characters, a 0 terminator; the pool padded to 4 bytes. */
    private static byte[] stringPool(String[] strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            byte[] chars = strings[i].getBytes(StandardCharsets.UTF_16LE);
            data.write(strings[i].length() & 0xff);
            data.write(strings[i].length() >> 8);
            data.write(chars, 0, chars.length);
            data.write(0);
            data.write(0);
        }
        while (data.size() % 4 != 0) data.write(0);
        int header = 28, start = header + 4 * strings.length;
        ByteBuffer b = chunk(STRING_POOL, header, start + data.size());
        b.putInt(strings.length).putInt(0).putInt(0).putInt(start).putInt(0);
        for (int o : offsets) b.putInt(o);
        b.put(data.toByteArray());
        return b.array();
    }

    private static byte[] namespace(int type, int prefix, int uri) {
        return chunk(type, 16, 24).putInt(1).putInt(-1).putInt(prefix).putInt(uri).array();
    }

    /** Each attribute: namespace, name, raw value (string index or -1), value type, value. */
    private static byte[] startElement(int name, int[][] attrs) {
        ByteBuffer b = chunk(START_ELEMENT, 16, 36 + 20 * attrs.length);
        b.putInt(1).putInt(-1).putInt(-1).putInt(name);
        b.putShort((short) 20).putShort((short) 20).putShort((short) attrs.length);
        b.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (int[] a : attrs) {
            b.putInt(a[0]).putInt(a[1]).putInt(a[2]);
            b.putShort((short) 8).put((byte) 0).put((byte) a[3]).putInt(a[4]);
        }
        return b.array();
    }

    private static byte[] endElement(int name) {
        return chunk(END_ELEMENT, 16, 24).putInt(1).putInt(-1).putInt(-1).putInt(name).array();
    }
}
