/*
 * Holds the settings and run figures of one backup profile as plain fields with getters and
 * setters, with no validation. Yes/no options are kept as "Y"/"N" strings, and each is* method
 * returns true only for exactly "Y", so "y", "yes" or null all read as false. Most options have
 * both a boolean setter and a raw *Flag string setter. Two profiles count as equal when their
 * names are equal, and the include list can be searched for a set by name or by path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class BackupProfile {
	public static final String[] MODES = { "Auto", "Prompt", "Never" };
	private String name;
	private String path;
	private String description;
	private String id;
	private String code;
	private String schedule;
	private String destination;
	private long createdTime;
	private long modifiedTime;
	private long fileSize;
	private long startTime;
	private long endTime;
	private long interval;
	private Date endDate;
	private Date startDate;
	private Date lastRun;
	private long blockCount;
	private long retentionDays;
	private long spaceUsed;
	private long duration;
	private String owner;
	private long totalSize;
	private String user;
	private String server;
	/**
	 * Each option flag starts as "N", so a new profile has every option off until a setter stores
	 * "Y".
	 */
	private String compressed = "N";
	private String incremental = "N";
	private String verify = "N";
	private String enabled = "N";
	private String purge = "N";
	private String sendLog = "N";
	private String notify = "N";
	private String skipOpen = "N";
	private String autoStart = "N";
	private String deleteOld = "N";
	private int maxRetries;
	private long bytesSent;
	private long bytesReceived;
	private int threads;
	private String ignoreErrors = "N";
	/**
	 * Priority starts at -1 rather than 0, while the error count and both checkpoint values start
	 * at 0.
	 */
	private int priority = -1;
	private int errorCount = 0;
	private String dirty = "N";
	private String oracleEnabled = "N";
	private long checkpoint = 0;
	private long checkpointOffset = 0;
	/**
	 * Both lists start empty, so lookups on a new profile return null rather than failing; the
	 * list setters replace the list object itself.
	 */
	private ArrayList includeList = new ArrayList();
	private ArrayList excludeList = new ArrayList();

	/**
	 * Compares names only, reading the argument's name through getName. Fields such as path or id
	 * are ignored, so two profiles with the same name but different settings are equal. A null or
	 * non-profile argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null || (!(o instanceof BackupProfile))) {
			return false;
		} else {
			BackupProfile p = (BackupProfile) o;
			return name.equals(p.getName());
		}
	}

	/**
	 * The name's hash, as equals compares the names alone.
	 */
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Leaves every field at its declared default; fields without one are null or zero.
	 */
	public BackupProfile() {		
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		path = p;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String d) {
		description = d;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long i) {
		totalSize = i;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date s) {
		startDate = s;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date e) {
		endDate = e;
	}

	public long getBlockCount() {
		return blockCount;
	}

	public void setBlockCount(long i) {
		blockCount = i;
	}

	public long getSpaceUsed() {
		return spaceUsed;
	}

	public void setSpaceUsed(long l) {
		spaceUsed = l;
	}

	public long getRetentionDays() {
		return retentionDays;
	}

	public void setRetentionDays(long i) {
		retentionDays = i;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long d) {
		duration = d;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long c) {
		createdTime = c;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(long m) {
		modifiedTime = m;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long l) {
		fileSize = l;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long s) {
		startTime = s;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long e) {
		endTime = e;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long i) {
		interval = i;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String s) {
		destination = s;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String s) {
		schedule = s;
	}

	/**
	 * The compressed, incremental and verify flags have string setters only, with no boolean form,
	 * so they are read as booleans only through their is* methods.
	 */
	public boolean isCompressed() {
		return "Y".equals(compressed);
	}

	public String getCompressed() {
		return compressed;
	}

	public void setCompressed(String s) {
		compressed = s;
	}

	public boolean isIncremental() {
		return "Y".equals(incremental);
	}

	public String getIncremental() {
		return incremental;
	}

	public void setIncremental(String s) {
		incremental = s;
	}

	public boolean isVerify() {
		return "Y".equals(verify);
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String s) {
		verify = s;
	}

	public boolean isEnabled() {
		return "Y".equals(enabled);
	}

	public String getEnabled() {
		return enabled;
	}

	/**
	 * Routes through setEnabledFlag, so the boolean and string forms store the same field; for
	 * example, setEnabled(true) followed by getEnabled() gives "Y".
	 */
	public void setEnabled(boolean b) {
		setEnabledFlag(b ? "Y" : "N");
	}

	/**
	 * Stores the string as given; a value other than "Y", such as "true", makes isEnabled return
	 * false while getEnabled still returns that string.
	 */
	public void setEnabledFlag(String s) {
		enabled = s;
	}

	public boolean isPurge() {
		return "Y".equals(purge);
	}

	public String getPurge() {
		return purge;
	}

	public void setPurge(boolean b) {
		setPurgeFlag(b ? "Y" : "N");
	}

	public void setPurgeFlag(String s) {
		purge = s;
	}

	public boolean isSendLog() {
		return "Y".equals(sendLog);
	}

	public String getSendLog() {
		return sendLog;
	}

	public void setSendLog(boolean b) {
		setSendLogFlag(b ? "Y" : "N");
	}

	public void setSendLogFlag(String s) {
		sendLog = s;
	}

	public boolean isNotify() {
		return "Y".equals(notify);
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(boolean b) {
		setNotifyFlag(b ? "Y" : "N");
	}

	public void setNotifyFlag(String s) {
		notify = s;
	}

	public boolean isSkipOpen() {
		return "Y".equals(skipOpen);
	}

	public String getSkipOpen() {
		return skipOpen;
	}

	public void setSkipOpen(boolean b) {
		setSkipOpenFlag(b ? "Y" : "N");
	}

	public void setSkipOpenFlag(String s) {
		skipOpen = s;
	}

	public boolean isAutoStart() {
		return "Y".equals(autoStart);
	}

	public String getAutoStart() {
		return autoStart;
	}

	public void setAutoStart(boolean b) {
		setAutoStartFlag(b ? "Y" : "N");
	}

	public void setAutoStartFlag(String s) {
		autoStart = s;
	}

	public boolean isDeleteOld() {
		return "Y".equals(deleteOld);
	}

	public String getDeleteOld() {
		return deleteOld;
	}

	public void setDeleteOld(boolean b) {
		setDeleteOldFlag(b ? "Y" : "N");
	}

	public void setDeleteOldFlag(String s) {
		deleteOld = s;
	}

	/**
	 * There is no getter for the raw oracleEnabled string; only this test and the flag setter
	 * reach the field.
	 */
	public boolean isOracleEnabled() {
		return "Y".equals(oracleEnabled);
	}

	public void setOracleEnabledFlag(String s) {
		oracleEnabled = s;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String s) {
		owner = s;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String s) {
		user = s;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String s) {
		server = s;
	}

	public String getId() {
		return id;
	}

	public void setId(String s) {
		id = s;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String c) {
		code = c;
	}

	public Date getLastRun() {
		return lastRun;
	}

	public void setLastRun(Date d) {
		lastRun = d;
	}

	public ArrayList getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(ArrayList l) {
		excludeList = l;
	}

	/**
	 * Returns the held list itself, so changes the caller makes to it show up in findByName and
	 * findByPath.
	 */
	public ArrayList getIncludeList() {
		return includeList;
	}

	/**
	 * Walks the include list in order and returns the first set whose name equals n exactly,
	 * case-sensitive, or null if none does. Every element must be a BackupSet, or the cast fails.
	 */
	public BackupSet findByName(String n) {
		for (int i = 0; i < includeList.size(); i++) {
			BackupSet w = (BackupSet) includeList.get(i);
			if (w.getName().equals(n))
				return w;
		}

		return null;
	}

	/**
	 * Does the same linear search as findByName but on getPath, so when two sets share a path the
	 * earlier one in the list wins.
	 */
	public BackupSet findByPath(String p) {
		for (int i = 0; i < includeList.size(); i++) {
			BackupSet w = (BackupSet) includeList.get(i);
			if (w.getPath().equals(p))
				return w;
		}

		return null;
	}

	public void setIncludeList(ArrayList l) {
		includeList = l;
	}

	/**
	 * Returns the same fixed text for every profile, so use getName to tell profiles apart in logs
	 * or lists.
	 */
	public String toString() {
		return "Profile";
	}

	public void setMaxRetries(int i) {
		maxRetries = i;
	}
	
	public int getMaxRetries() {
		return maxRetries;
	}

	public void setBytesSent(long l) {
		bytesSent = l;
	}
	
	public long getBytesSent() {
		return bytesSent;
	}

	public void setBytesReceived(long l) {
		bytesReceived = l;
	}
	
	public long getBytesReceived() {
		return bytesReceived;
	}

	public void setThreads(int i) {
		threads = i;
	}
	
	public int getThreads() {
		return threads;
	}

	/**
	 * Unlike the other options, this one has no raw flag setter or string getter, so ignoreErrors
	 * can only ever hold "Y" or "N".
	 */
	public void setIgnoreErrors(boolean b) {
		ignoreErrors = b ? "Y" : "N";
	}
	
	public boolean isIgnoreErrors() {
		return "Y".equals(ignoreErrors);
	}

	public void setPriority(int i) {
		priority = i;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setErrorCount(int i) {
		errorCount = i;
	}
	
	public int getErrorCount() {
		return errorCount;
	}

	public long getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(long l) {
		checkpoint = l;
	}

	public long getCheckpointOffset() {
		return checkpointOffset;
	}

	public void setCheckpointOffset(long l) {
		checkpointOffset = l;
	}

}
