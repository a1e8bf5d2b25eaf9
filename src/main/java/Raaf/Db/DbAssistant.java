/*
 * Writes a SQLite database out as XML at path: exportData reads the table names from
 * sqlite_master, queries each table whole, and nests one table, row and col element per table, row
 * and column under a database root. The stream and the cursors close through try-with-resources,
 * even when writing stops part way.
 */
package Raaf.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes every table of a database, with its rows, to one XML file.
 */
public class DbAssistant {

	private SQLiteDatabase database;
	private String path;

	public DbAssistant(Context context, SQLiteDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public void exportData() {
		try (FileOutputStream out = new FileOutputStream(path);
				Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ?",
						new String[] { "table" })) {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "database");
			while (tables.moveToNext()) {
				String table = tables.getString(0);
				xml.startTag(null, "table").attribute(null, "name", table);
				// Null columns and selection read every column of every row.
				try (Cursor rows = database.query(table, null, null, null, null, null, null)) {
					while (rows.moveToNext()) {
						xml.startTag(null, "row");
						for (int i = 0; i < rows.getColumnCount(); i++) {
							String value = rows.getString(i);
							xml.startTag(null, "col").attribute(null, "name", rows.getColumnName(i));
							// A SQL NULL comes back as null and is written as empty text, the same
							// as an empty string.
							xml.text(value == null ? "" : value);
							xml.endTag(null, "col");
						}
						xml.endTag(null, "row");
					}
				}
				xml.endTag(null, "table");
			}
			xml.endTag(null, "database");
			xml.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
