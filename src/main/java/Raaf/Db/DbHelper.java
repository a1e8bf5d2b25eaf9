/*
 * Creates the tables of the DbTable list through SQLiteOpenHelper and, when the version changes,
 * drops each listed table and creates it again, so every stored row is lost.
 */
package Raaf.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the given tables; a new version drops and creates them again.
 */
public class DbHelper extends SQLiteOpenHelper {

	private DbTable[] tables;

	public DbHelper(Context context, String name, DbTable[] tables,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.tables = tables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DbTable table : tables) {
			// For example, car with id INTEGER PRIMARY KEY and name TEXT gives CREATE TABLE car
			// (id INTEGER PRIMARY KEY, name TEXT).
			db.execSQL("CREATE TABLE " + table.name + " (" + String.join(", ", table.columns) + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DbTable table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table.name);
		}
		onCreate(db);
	}
}
