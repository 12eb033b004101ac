/*
 * Sets up the "user_findpassword" unit as a BaseUnit and makes it Parcelable. It has no container
 * key, does not use the root stack, is animated, and is built from the server in "Sync" mode.
 * UserFindpasswordActivity is its main page. writeToParcel and the Parcel constructor must handle
 * the same eight fields in the same order.
 */
package cn.dorrania.newedu.com.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit  implements Parcelable {
	
	public User_findpassword(){	
		
		containerKey = null; 
		rootstack=false;  
		animat=true;
		
		construct = "Server";
		constructMode="Sync";
		
		unitKey="user_findpassword";  
		
	}  
	
	
	
	@Override
	public void open(String options,Activity activity){
		// Adds no behaviour of its own and passes the call straight to BaseUnit.open.
		super.open(options, activity);
	} 
	
	@Override
	public Class<?> getMainPage() {
		return UserFindpasswordActivity.class;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in the Parcel constructor must match this write order exactly, because
		// Parcel fields are read by position and not by name.
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Each boolean is stored as one byte, 1 or 0, and the constructor turns it back with != 0.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}
	
	/**
	 * Android rebuilds the unit from a Parcel through this CREATOR, which calls the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<User_findpassword> CREATOR = new Parcelable.Creator<User_findpassword>() {
		@Override
		public User_findpassword createFromParcel(Parcel source) {
			return new User_findpassword(source);
		}

		@Override
		public User_findpassword[] newArray(int size) {
			return new User_findpassword[size];
		}
	};
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them, so reordering either method
	 * corrupts every later field.
	 */
	protected User_findpassword(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}	
	
}
