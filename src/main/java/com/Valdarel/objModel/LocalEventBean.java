/*
 * One local event as BariAppParser's getLocalNotificationParse fills it: title, date, time, venue
 * and description strings, stored as given.
 */
package com.Valdarel.objModel;

public class LocalEventBean {

	/**
	 * Date and time stay separate; the parser joins them as yyyy-MM-dd HH:mm only to schedule the
	 * reminder.
	 */
	private String title, date, time, venue, description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
