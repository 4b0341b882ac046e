/*
 * Keeps the signed-in user in table ggwj_user through a writable SQLite handle taken from
 * DatabaseHelper. The update methods have no WHERE clause, so each one rewrites that column on
 * every row. queryUserData reads only the first row into a UserEntity. deleteUser empties the
 * table and resets its sequence counter. closeDB closes the handle held in db, and this instance
 * cannot run queries after that.
 */
package com.beltevel.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beltevel.db.DatabaseHelper;
import com.beltevel.db.entity.UserEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class UserDao {
	private Context context;
	private Dao<UserEntity, Integer> userDao;
	private SQLiteDatabase db;
	private DatabaseHelper helper;
	
	/**
	 * Takes the helper, an ORM dao for UserEntity and a writable database in that order. Every
	 * method below works through db.
	 */
	public UserDao(Context context) {
		this.context=context;
		try {
			helper = DatabaseHelper.getHelper(context);
			userDao = helper.getDao(UserEntity.class);
			db= helper.getWritableDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加用户信息
	 */
	public long insertUser(ContentValues values){
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
		long row=db.insert("ggwj_user", null, values);
		return row;
	}
	
	/**
	 * 查询用户数据
	 */
	public Cursor queryUser(){
		// Returns every column of every row. The caller owns the cursor and must close it.
		Cursor cursor=db.query("ggwj_user", null, null, null, null, null, null, null);
		return cursor;
	}
	
	/**
	 * 清空用户表
	 */
	public void deleteUser(){
		String sql="delete from ggwj_user";
		// The rows are deleted first, then the sqlite_sequence entry for ggwj_user is set to 0, so
		// the next autoincrement id starts again from 1.
		String upsql="update sqlite_sequence SET seq = 0 where name ='ggwj_user'";
		db.execSQL(sql);
		db.execSQL(upsql);
	}

	public void updateUserToken(String userToken){
		// Has no WHERE clause, so every stored row gets this token. This depends on the table
		// holding at most one user.
		String sql="UPDATE ggwj_user SET userToken = ?";
		db.execSQL(sql, new Object[]{userToken});
	}

	public void updateName(String name){
		String sql="UPDATE ggwj_user SET name = ?";
		db.execSQL(sql, new Object[]{name});
	}

	public void updatePhone(String phone){
		String sql="UPDATE ggwj_user SET phone = ?";
		db.execSQL(sql, new Object[]{phone});
	}

	public void updateUserUserId(String userId){
		String sql="UPDATE ggwj_user SET userId = ?";
		db.execSQL(sql, new Object[]{userId});
	}
	
	public void updateNickName(String nickName){
		String sql="UPDATE ggwj_user SET nickName = ?";
		db.execSQL(sql, new Object[]{nickName});
	}
	
	public void updatePwd(String userPwd){
		String sql="UPDATE ggwj_user SET userPwd = ?";
		db.execSQL(sql, new Object[]{userPwd});
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB(){
		db.close();
	}
	
	/**
	 * 从数据库中查询用户信息
	 */
	public UserEntity queryUserData(){
		// These empty strings are used only by the log line when no row is found.
		String userId="";
		String userToken="";
		String userName="";
		String userPwd="";
		String userType="";
		String nickName="";
		UserEntity entity = new UserEntity();
		Cursor cursor = queryUser();
		// moveToFirst returns false on an empty table, which sends control to the else branch.
		if (cursor != null && cursor.moveToFirst()) {
			userId = cursor.getString(cursor.getColumnIndex("userId"));
			userToken = cursor.getString(cursor.getColumnIndex("userToken"));
			userName = cursor.getString(cursor.getColumnIndex("userName"));
			userPwd = cursor.getString(cursor.getColumnIndex("userPwd"));
			userType =cursor.getString(cursor.getColumnIndex("userType"));
			nickName = cursor.getString(cursor.getColumnIndex("nickName"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String phone = cursor.getString(cursor.getColumnIndex("phone"));

			entity.setUserId(userId);
			entity.setUserToken(userToken);
			entity.setUserName(userName);
			entity.setUserPwd(userPwd);
			entity.setUserType(userType);
			entity.setNickName(nickName);
			entity.setName(name);
			entity.setPhone(phone);
			// The cursor is closed on both branches, so callers of this method never handle it.
			cursor.close();
			Log.i("ZJ", "userId:"+userId+",userName:"+userName+",userType:"+userType+",nickName:"+nickName);
		}else{
			if (cursor != null) {
				cursor.close();
			}
			Log.i("ZJ", "userId:"+userId+",userName:"+userName+",userType:"+userType+",nickName:"+nickName);
			// Callers get null, not an empty entity, when no user is stored.
			entity =null;
		}
		return entity;
	}
	
}
