package Raaf.Db;

/**
 * A table's name and its column definitions, e.g. new DbTable("car", "id INTEGER PRIMARY KEY",
 * "name TEXT").
 */
public class DbTable {

	String name;
	String[] columns;

	public DbTable(String name, String... columns) {
		this.name = name;
		this.columns = columns;
	}
}
