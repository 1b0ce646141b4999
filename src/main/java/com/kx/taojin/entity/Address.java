/*
 * Holds an address record as strings: area name and id, contact name, mobile phone, email, address
 * text, an oid and a default marker. Only getters are declared, so no code here assigns any field.
 */
package com.kx.taojin.entity;

public class Address {

	private String area_name;
	private String email;
	private String name;
	private String oid;
	private String addr;
	private String area_id;
	private String is_default;
	private String mobile_phone;
	
	
	public String getArea_name() {
		return area_name;
	}
	public String getMobile_phone() {
		return mobile_phone;
	}
	public String getName() {
		return name;
	}
	public String getOid() {
		return oid;
	}
	public String getAddr() {
		return addr;
	}
	public String getArea_id() {
		return area_id;
	}
	public String getIs_default() {
		return is_default;
	}
	
	public String getEmail() {
		return email;
	}
	
	

}
