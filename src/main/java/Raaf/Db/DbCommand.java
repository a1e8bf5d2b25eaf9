package Raaf.Db;

import java.util.Arrays;
import java.util.List;

/**
 * The columns that one DbConnector call reads or writes.
 */
public class DbCommand {

	private List<DbParam> params;

	public DbCommand(DbParam... params) {
		this.params = Arrays.asList(params);
	}

	public List<DbParam> getParams() {
		return params;
	}
}
