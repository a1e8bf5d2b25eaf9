/*
 * Wraps a writable SQLiteDatabase from DbHelper and turns DbCommand parameter lists into inserts,
 * updates, deletes and queries. Parameters flagged by getKey form an AND-joined "field=?" where
 * clause, with their values as arguments, and the other parameters supply column values. Each
 * write reopens the database when it is closed, runs once and closes it again. Read methods return
 * a live Cursor and leave the database open for the caller. open() must run before any other call,
 * because they all call isOpen on the field it sets.
 */
package Raaf.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbConnector {

	private DbHelper dbOpenHelper;
	private SQLiteDatabase database;
	private Context _ctx;
	private DbAssistant dbAssistant;
	/**
	 * Export target "<external storage>/<dbname>/<dbname>.xml"; the constructor creates the folder
	 * so the export can write into it.
	 */
	private String _path;

	public DbConnector(Context context, String dbname,
			DbTable[] Tables, int DbVer) {
		dbOpenHelper = new DbHelper(context, dbname,
				Tables, null, DbVer);
		_ctx = context;

		_path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ dbname + "/" + dbname + ".xml";
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/" + dbname);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * A new DbAssistant is built on each call so it always receives the current database handle.
	 */
	public void ExportDb() {
		if (!database.isOpen()) {
			open();
		}
		dbAssistant = new DbAssistant(_ctx, database, _path);
		dbAssistant.exportData();
	}

	public void open() throws SQLException {
		database = dbOpenHelper.getWritableDatabase();
	}

	public void close() {
		if (database != null) {
			database.close();
		}

	}

	// Inserts the row, or updates it when the stored fieldCompare value differs.
	public Boolean dataInsertUpdate(String TableName, DbCommand cmd,
			String fieldCompare) {
		Boolean retval = false;
		List<DbParam> params = cmd.getParams();
		String value = "";
		String sql = "SELECT " + fieldCompare + " FROM " + TableName;

		Boolean isfirst = false;
		String where = "";
		List<String> whereArgs = new ArrayList<String>();
		// Key params build the where clause, and the non-key param named fieldCompare gives the
		// value to compare; if fieldCompare is absent or is itself a key, value stays empty.
		for (int i = 0; i < params.size(); i++) {
			if (params.get(i).getKey()) {
				if (isfirst == true) {
					where = where + " and ";
				}
				where = where + params.get(i).getFieldName() + "=?";
				whereArgs.add(params.get(i).getValue().toString());
				isfirst = true;
			} else {
				if (params.get(i).getFieldName().equals(fieldCompare)) {
					value = params.get(i).getValue().toString();
				}
			}

		}
		sql = sql + " WHERE " + where;
		// Example: key id=5 and fieldCompare name with value Ann give SELECT name FROM T WHERE
		// id=? with args {"5"}; no row means an insert, a stored Bob means an update, and a stored
		// Ann returns true without writing.
		Cursor cursor = getRawTable(sql,
				whereArgs.toArray(new String[whereArgs.size()]));
		// getRawTable returns null when the query throws SQLException, and that case is handled
		// like a missing row.
		if (cursor == null) {
			retval = dataInsert(TableName, cmd);
		} else {
			int count = cursor.getCount();
			if (count == 0) {
				retval = dataInsert(TableName, cmd);
			} else {
				cursor.moveToFirst();
				String DbValue = cursor.getString(0);
				if (!value.equals(DbValue)) {
					retval = dataUpdate(TableName, cmd);
				} else {
					retval = true;
				}
			}
			cursor.close();
		}

		return retval;
	}

	// Insert a new row into the table.
	public Boolean dataInsert(String TableName, DbCommand cmd) {
		List<DbParam> params = cmd.getParams();
		ContentValues newCon = new ContentValues();
		Boolean retval = false;
		try {
			// Null-valued params are skipped, so those columns keep their table defaults; an
			// integer value that does not parse throws NumberFormatException, which this catch
			// does not handle.
			for (int i = 0; i < params.size(); i++) {
				if (params.get(i).getValue() != null) {
					switch (params.get(i).getDatatype()) {
					case string:
						newCon.put(params.get(i).getFieldName(), params.get(i)
								.getValue().toString());
						break;
					case integer:
						newCon.put(params.get(i).getFieldName(),
								Integer.valueOf(params.get(i).getValue()
										.toString()));
						break;
					case datetime:
						newCon.put(params.get(i).getFieldName(), params.get(i)
								.getValue().toString());
						break;
					}
				}

			}
			if (!database.isOpen()) {
				open();
			}
			// insert returns the new row id or -1 on failure, so any positive id counts as
			// success.
			retval = database.insert(TableName, null, newCon) > 0;
			close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * key is used as a complete where clause with no bound arguments; any exception is printed and
	 * gives false.
	 */
	public Boolean dataUpdate(String TableName, String key, ContentValues editCon) {
		Boolean retval = false;
		try {
			if (!database.isOpen()) {
				open();
			}
			retval = database.update(TableName, editCon, key, null) > 0;
			close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	public Boolean dataUpdate(String TableName, DbCommand cmd) {
		Boolean retval = false;
		List<DbParam> params = cmd.getParams();
		ContentValues editCon = new ContentValues();

		String key = "";
		List<String> keyArgs = new ArrayList<String>();
		Boolean isfirst = false;
		try {
			// Key params only build the where clause and are never written; the non-null others
			// become new column values, converted the same way as in dataInsert.
			for (int i = 0; i < params.size(); i++) {
				if (params.get(i).getKey()) {
					if (isfirst == true) {
						key = key + " and ";
					}
					key = key + params.get(i).getFieldName() + "=?";
					keyArgs.add(params.get(i).getValue().toString());
					isfirst = true;
				} else {
					if (params.get(i).getValue() != null) {
						switch (params.get(i).getDatatype()) {
						case string:
							editCon.put(params.get(i).getFieldName(), params
									.get(i).getValue().toString());
							break;
						case integer:
							editCon.put(params.get(i).getFieldName(), Integer
									.valueOf(params.get(i).getValue()
											.toString()));
							break;
						case datetime:
							editCon.put(params.get(i).getFieldName(), params
									.get(i).getValue().toString());
							break;
						}
					}
				}
			}
			if (!database.isOpen()) {
				open();
			}
			int aff = database.update(TableName, editCon, key,
					keyArgs.toArray(new String[keyArgs.size()]));
			retval = aff > 0;
			close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	public Boolean dataDelete(String TableName, DbCommand cmd) {
		List<DbParam> params = cmd.getParams();
		String key = "";
		List<String> keyArgs = new ArrayList<String>();
		Boolean isfirst = false;
		for (int i = 0; i < params.size(); i++) {
			if (params.get(i).getKey()) {
				if (isfirst == true) {
					key = key + " and ";
				}
				key = key + params.get(i).getFieldName() + "=?";
				// String.valueOf turns a null key value into the text "null" instead of throwing.
				keyArgs.add(String.valueOf(params.get(i).getValue()));
				isfirst = true;
			}

		}
		if (!database.isOpen()) {
			open();
		}
		Boolean retval = database.delete(TableName, key,
				keyArgs.toArray(new String[keyArgs.size()])) > 0;
		close();
		return retval;
	}

	public Boolean dataDelete(String TableName, String key) {

		if (!database.isOpen()) {
			open();
		}
		Boolean retval = database.delete(TableName, key, null) > 0;
		close();
		return retval;
	}

	public Boolean dataDeleteAll(String TableName) {
		if (!database.isOpen()) {
			open();
		}
		// A null where clause removes every row; the result is false when the table was already
		// empty.
		Boolean retval = database.delete(TableName, null, null) > 0;
		close();
		return retval;
	}

	public Cursor getTable(String TableName, DbCommand cmd, String GroupBy,
			String Order) {
		Cursor cursor = null;
		List<DbParam> params = cmd.getParams();
		// Only the params' field names are used, as the selected columns; there is no where
		// clause, and a null GroupBy or Order leaves that part out.
		String[] Columns = new String[params.size()];
		for (int i = 0; i < params.size(); i++) {
			Columns[i] = params.get(i).getFieldName();
		}
		try {
			if (!database.isOpen()) {
				open();
			}
			cursor = database.query(TableName, Columns, null, null, GroupBy,
					null, Order);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public Cursor getRawTable(String TableName, DbCommand cmd, String GroupBy,
			String Order, String WhereArg) {
		Cursor cursor = null;
		List<DbParam> params = cmd.getParams();
		String sql = "SELECT ";
		for (int i = 0; i < params.size(); i++) {
			sql = sql + params.get(i).getFieldName() + ",";
		}
		// Drops the trailing comma: fields a and b give "SELECT a,b," and then "SELECT a,b".
		sql = sql.substring(0, sql.length() - 1);
		sql = sql + " FROM " + TableName;
		// WhereArg is appended as raw SQL text, and the query runs with no bound arguments.
		if (WhereArg != null) {
			sql = sql + " WHERE " + WhereArg;
		}
		if (GroupBy != null) {
			sql = sql + " GROUP BY " + GroupBy;
		}
		if (Order != null) {
			sql = sql + " ORDER BY " + Order;
		}
		try {
			if (!database.isOpen()) {
				open();
			}
			cursor = database.rawQuery(sql, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	public Cursor getRawTable(String sql, String[] SelectionArg) {
		Cursor cursor = null;
		try {
			if (!database.isOpen()) {
				open();
			}
			cursor = database.rawQuery(sql, SelectionArg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public Cursor getRow(String TableName, String ID, String Value,
			DbParam.data_type DataType) {
		if (!database.isOpen()) {
			open();
		}
		// Selects every column of the rows whose ID column equals Value, bound as a string
		// argument; the cursor is left open for the caller.
		Cursor result = database.query(TableName, null, ID + "=?",
				new String[] { Value }, null, null, null);

		return result;
	}

}
