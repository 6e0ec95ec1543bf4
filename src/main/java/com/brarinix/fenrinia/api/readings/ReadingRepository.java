package com.brarinix.fenrinia.api.readings;

import java.util.Calendar;
import java.util.List;

import com.brarinix.fenrinia.api.store.Reading;
import com.brarinix.fenrinia.api.store.ReadingDao;
import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * The location readings the screens and the readings sync read, over ReadingDao.
 */
public final class ReadingRepository {
	private final ReadingDao dao;

	ReadingRepository(ReadingDao dao) {
		this.dao = dao;
	}

	/**
	 * The device's newest reading at or before time; a blank one (null device id) when none.
	 */
	public Reading findReadingAt(String deviceId, int time) {
		return dao.getLatestBefore(deviceId, time);
	}

	public List listReadingsBetween(int start, int end) {
		return dao.getInRange(start, end);
	}

	public List listReadings() {
		return dao.getAll();
	}

	public Reading getLastReading(String deviceId) {
		return dao.getLatest(deviceId);
	}

	public int countReadings() {
		return dao.count();
	}

	/**
	 * The readings of one local day; month is 1-based.
	 */
	public List getByDate(int year, int month, int day) {
		return dao.getInRange(dayStart(year, month, day), dayStart(year, month, day + 1) - 1);
	}

	public void clearReadingsOnDate(int year, int month, int day) {
		dao.delete("_timestamp between ? and ?", new String[] { "" + dayStart(year, month, day),
				"" + (dayStart(year, month, day + 1) - 1) });
	}

	/**
	 * Local midnight in epoch seconds; Calendar rolls day 32 over into the next month.
	 */
	private static int dayStart(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return CommonUtils.epochSecondsOf(c);
	}
}
