/*
 * Plain holder for one staff member as BariAppParser's getSocialWorkerModelParse fills it: eleven
 * string fields, each with a getter and a setter, plus getName, which joins the first and last
 * name.
 */
package com.Valdarel.objModel;

public class Ditician_Bean {

	/**
	 * Filled in this order from the reply's Staff objects; a field the reply lacks is an empty
	 * string, not null.
	 */
	private String image, first_name, last_name, title, business, phone_no, address, email, about, city, pin;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * Joins with one space; an unset part prints as the text null, so first name A with no last
	 * name set gives "A null".
	 */
	public String getName() {
		return first_name + " " + last_name;
	}
}
