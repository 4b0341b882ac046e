/*
 * ORMLite-mapped row of the user table. It holds one logged-in user's id, token, account name,
 * password, type, nickname, real name and phone, all as strings.
 */
package com.beltevel.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户
 */
@DatabaseTable(tableName = "ggwj_user")
public class UserEntity {
	/**
	 * The key is generated by the database on insert; this class gives it no setter or getter.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * With no columnName set, each column is named after its field, so renaming a field renames
	 * the column.
	 */
	@DatabaseField
	private String userId;//客户ID
	@DatabaseField
	private String userToken;//登录令牌
	@DatabaseField
	private String userName;//登录账号
	@DatabaseField
	private String userPwd;//登录密码
	@DatabaseField
	private String userType;//用户类型
	@DatabaseField
	private String nickName;//昵称
	@DatabaseField
	private String name;//姓名
	@DatabaseField
	private String phone;//手机号

	/**
	 * ORMLite builds rows through this no-argument constructor and then fills the fields itself.
	 */
	public UserEntity() {
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
