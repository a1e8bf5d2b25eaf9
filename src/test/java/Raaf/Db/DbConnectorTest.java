/*
 * Tests DbConnector on a Robolectric database named shop with one car table: insert, update,
 * insert-or-update, queries, deletes, recreation at a new version and XML export. car() builds
 * each row with id as its key field, and rows() reads the whole table back as one string, so a
 * single assert compares the table.
 */
package Raaf.Db;

import static Raaf.Db.DbParam.data_type.integer;
import static Raaf.Db.DbParam.data_type.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class DbConnectorTest {
	final DbTable[] tables = { new DbTable("car", "id INTEGER PRIMARY KEY", "name TEXT", "price INTEGER") };
	/** What dataInsertUpdate reads the stored row with. */
	final List<Cursor> compared = new ArrayList<>();
	/**
	 * Records each cursor that the (String, String[]) getRawTable overload returns, so the test
	 * can count the cursors dataInsertUpdate opened and check that they were closed.
	 */
	final DbConnector db = new DbConnector(RuntimeEnvironment.getApplication(), "shop", tables, 1) {
		@Override
		public Cursor getRawTable(String sql, String[] SelectionArg) {
			Cursor cursor = super.getRawTable(sql, SelectionArg);
			compared.add(cursor);
			return cursor;
		}
	};

	/**
	 * Only id is marked as key, so id picks the row that updates and deletes act on; a null price
	 * is passed as a null value.
	 */
	static DbCommand car(int id, String name, Integer price) {
		return new DbCommand(new DbParam("id", id, integer, true), new DbParam("name", name, string, false),
				new DbParam("price", price, integer, false));
	}

	/** Each row as "id name price", in id order. */
	String rows() {
		Cursor cursor = db.getRawTable("car", car(0, null, null), null, "id", null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext())
			rows.append(cursor.getInt(0)).append(' ').append(cursor.getString(1)).append(' ').append(cursor.getString(2)).append(';');
		return rows.toString();
	}

	@Test
	public void insertsUpdatesDeletesAndQueries() {
		db.open();
		assertTrue(db.dataInsert("car", car(1, "Mini", 100)));
		assertTrue(db.dataInsert("car", car(2, "Beetle", 200)));
		// Id 2 is already stored, so a second insert under that primary key fails and returns
		// false.
		assertFalse(db.dataInsert("car", car(2, "Again", 1)));
		// a null value leaves its column as it was
		assertTrue(db.dataUpdate("car", car(1, "Mini Cooper", null)));
		ContentValues price = new ContentValues();
		price.put("price", 250);
		// The overload that takes a where clause and ContentValues changes only price, in the row
		// with id 2.
		assertTrue(db.dataUpdate("car", "id=2", price));
		assertEquals("1 Mini Cooper 100;2 Beetle 250;", rows());

		// a new key is inserted, a differing compare field updates, an equal one leaves the row
		assertTrue(db.dataInsertUpdate("car", car(3, "Fiat", 50), "name"));
		assertTrue(db.dataInsertUpdate("car", car(2, "Beetle II", 260), "name"));
		assertTrue(db.dataInsertUpdate("car", car(1, "Mini Cooper", 999), "name"));
		assertEquals("1 Mini Cooper 100;2 Beetle II 260;3 Fiat 50;", rows());
		// Three dataInsertUpdate calls opened one compare cursor each.
		assertEquals(3, compared.size());
		for (Cursor cursor : compared)
			assertTrue(cursor.isClosed());

		assertEquals(3, db.getTable("car", car(0, null, null), null, "id").getCount());
		// The prices are 100, 260 and 50. Only ids 1 and 2 pass price > 60, and descending order
		// puts id 2, with 260, first.
		Cursor dear = db.getRawTable("car", car(0, null, null), null, "price DESC", "price > 60");
		assertTrue(dear.moveToFirst());
		assertEquals(2, dear.getInt(0));
		assertEquals(2, dear.getCount());
		Cursor row = db.getRow("car", "id", "3", integer);
		assertTrue(row.moveToFirst());
		assertEquals("Fiat", row.getString(row.getColumnIndex("name")));

		assertTrue(db.dataDelete("car", car(3, null, null)));
		assertTrue(db.dataDelete("car", "id=2"));
		assertEquals("1 Mini Cooper 100;", rows());
		assertTrue(db.dataDeleteAll("car"));
		// Once the table is empty, dataDeleteAll has nothing to remove and returns false.
		assertFalse(db.dataDeleteAll("car"));
	}

	@Test
	public void newVersionRecreatesTheTables() {
		db.open();
		db.dataInsert("car", car(1, "Mini", 100));
		// The same database name at version 2 runs onUpgrade, which drops and recreates car, so
		// the row inserted at version 1 is gone.
		DbConnector next = new DbConnector(RuntimeEnvironment.getApplication(), "shop", tables, 2);
		next.open();
		assertEquals(0, next.getTable("car", car(0, null, null), null, null).getCount());
	}

	@Test
	public void exportWritesEveryRowToXml() throws Exception {
		db.open();
		db.dataInsert("car", car(1, "Mini", 100));
		db.dataInsert("car", car(2, "Beetle", 200));
		db.ExportDb();
		File xml = new File(Environment.getExternalStorageDirectory(), "shop/shop.xml");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
		Element car = null;
		// Finds the car element by its name attribute, because the export writes a table element
		// for every table that sqlite_master lists.
		for (int i = 0; i < root.getElementsByTagName("table").getLength(); i++) {
			Element table = (Element) root.getElementsByTagName("table").item(i);
			if (table.getAttribute("name").equals("car"))
				car = table;
		}
		assertEquals(2, car.getElementsByTagName("row").getLength());
		// getTextContent joins the col texts with no separator: 1, Mini and 100 give 1Mini100.
		assertEquals("1Mini100", car.getElementsByTagName("row").item(0).getTextContent());
		assertEquals("2Beetle200", car.getElementsByTagName("row").item(1).getTextContent());
	}
}
