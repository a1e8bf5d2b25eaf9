package Raaf.Db;

/**
 * One column of a DbCommand: its name, value and type, and whether it selects the row (a key).
 */
public class DbParam {

	public enum data_type {
		string, integer, datetime
	}

	private String fieldName;
	private Object value;
	private boolean key;
	private data_type datatype;

	public DbParam(String fieldName, Object value, data_type datatype, boolean key) {
		this.fieldName = fieldName;
		this.value = value;
		this.datatype = datatype;
		this.key = key;
	}

	public boolean getKey() {
		return key;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Object getValue() {
		return value;
	}

	public data_type getDatatype() {
		return datatype;
	}
}
