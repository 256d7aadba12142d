// Stand-in for the phone, written for this project: the contacts it holds, served as the system's
// contacts provider serves them (content://com.android.contacts/...; the phone numbers table with
// display name, number and contact id). The Device registers it when it starts.
package standin.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class Contacts extends ContentProvider {

	/** name, number as the phone keeps it; two seeded subscribers, others, a landline, an unnamed one */
	static final String[][] HELD = {
			{ "李华", "138 0710 0002" },
			{ "王芳", "+86 137-0710-0003" },
			{ "陈星", "1795113600000001" },
			{ "Tom", "13500000005" },
			{ "公司前台", "027-87654321" },
			{ "", "15800000008" },
	};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection
				: new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID };
		MatrixCursor c = new MatrixCursor(columns);
		for (int i = 0; i < HELD.length; i++) {
			Object[] row = new Object[columns.length];
			for (int k = 0; k < columns.length; k++)
				row[k] = Phone.DISPLAY_NAME.equals(columns[k]) ? HELD[i][0]
						: Phone.NUMBER.equals(columns[k]) ? HELD[i][1]
						: Phone.CONTACT_ID.equals(columns[k]) || "_id".equals(columns[k]) ? String.valueOf(i + 1) : null;
			c.addRow(row);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return Phone.CONTENT_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
