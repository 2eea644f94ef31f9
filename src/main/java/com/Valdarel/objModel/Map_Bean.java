/*
 * One map place as getMapModelParse fills it from the reply's Map objects: title, address,
 * latitude and longitude.
 */
package com.Valdarel.objModel;

public class Map_Bean {

	/**
	 * Coordinates are kept as text, not numbers, so no range or format check happens here.
	 */
	private String title, address, latitude, longitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
