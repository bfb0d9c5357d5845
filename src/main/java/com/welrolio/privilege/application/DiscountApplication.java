/*
 * Holds process-wide state for the app: static result groups, paging values, the chosen city and a
 * tracking id, plus a `Discount` client and a `RemoteResourceManager` reached by casting
 * `getApplication()`. `onCreate` creates the empty groups, builds the client and the resource
 * manager, and restores the saved city. It then builds `STID` and records today's date in a
 * private preferences file. Static helpers delete the SD-card cache contents recursively.
 */
package com.welrolio.privilege.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.resource.NullDiskCache;
import com.welrolio.privilege.resource.RemoteResourceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountApplication extends Application {

	/**
	 * Set in `onCreate`, so it stays null until the application object has been created.
	 */
	public static DiscountApplication instance;
	public Discount discount;
	private RemoteResourceManager mRemoteResourceManager;
	/**
	 * Defaults used when no city was saved; `onCreate` overwrites both from the default
	 * preferences.
	 */
	public static String city_name = "北京";
	public static String city_id = "2419";

	public static boolean isFirstLoadAroundActivity=false;

	/**
	 * Paging values are kept as strings because they are passed straight into API calls.
	 */
	public static String around_curpag="1", around_pagesize="100";
	public static int around_index=1;
	public static boolean isCreateAround2Activity=false;

	// 搜索
	public static String search_curpag = "1", search_pagesize = "100";
	public static int search_index = 1;

	// 热门推荐
	public static String recommend_curpag = "1", recommend_pagesize = "100";
	public static int recommend_index = 1;
	
	
	//全部城市定位查看
	public static boolean isAllCity=false;
	
	
	//我的收藏，添加收藏判断
	public int flag_collect_discount;
	
	/**
	 * Created empty in `onCreate`; tasks append each fetched page, so the groups accumulate
	 * results across requests.
	 */
	public static Group<AroundDiscountEntity> around_aroundDiscountEntities;
	public static Group<SearchDiscountEntity> search_searchDiscountEntities;
	public static Group<RecommendDiscountEntity> recommendDiscountEntities;

	public static String STID;
	
	public static String latitude,longtitude;
	
	
	public SharedPreferences pref;
	
	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("执行application");
		around_aroundDiscountEntities=new Group<AroundDiscountEntity>();
		search_searchDiscountEntities=new Group<SearchDiscountEntity>();
		recommendDiscountEntities=new Group<RecommendDiscountEntity>();
		
		instance = this;
		loadDiscount();
		loadResourceManagers();
		
		
		//存取城市id和城市名称
		//取出当前选择的城市
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the name's presence is checked; the id is read separately and assigned as returned.
        if (preferences.getString("cityName", null) != null) {
        	String cityName=preferences.getString("cityName", null);
    		System.out.println("获取的cityName=============="+cityName);
    		city_name=cityName;
    		
    		String cityId=preferences.getString("cityId", null);
    		System.out.println("获取的cityId=============="+cityId);
    		city_id=cityId;
        } 
		// STID is built after the saved city is restored, so its city part is the current city.
		STID =getSTID();
		
		
		//记录是那一天
		Date dateNow = new Date();
		
		// The pattern ends with a space, and that space becomes part of the stored string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		String dateNowStr = dateFormat.format(dateNow);
		SharedPreferences preferences2 = getSharedPreferences("TADAYDATE", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences2.edit();
		// `clear` drops every other key in the `TADAYDATE` file, leaving only `today_date`;
		// `commit` writes synchronously, so the read below sees the new value.
		editor.clear();
		editor.putString("today_date", dateNowStr);
		editor.commit();
		System.out.println("today_date=========="+preferences2.getString("today_date", null));
        
	}

	public Discount getDiscount() {
		return discount;
	}

	public void loadDiscount() {
		discount = new Discount(Discount.createDiscountHttpApi());
	}

	/**
	 * When the disk cache cannot be set up the constructor throws `IllegalStateException`, and a
	 * `NullDiskCache` is used instead, so the field is assigned in either branch.
	 */
	private void loadResourceManagers() {
		try {
			mRemoteResourceManager = new RemoteResourceManager("cache");
		} catch (IllegalStateException e) {
			// No disk cache available, do without caching.
			mRemoteResourceManager = new RemoteResourceManager(new NullDiskCache());
		}
	}

	public RemoteResourceManager getRemoteResourceManager() {
		return mRemoteResourceManager;
	}
	
	
	public void setFlag_collect_discount(int flag)
	{this.flag_collect_discount=flag;}
	public int getFlag_collect_discount()
	{return this.flag_collect_discount;}
	
	/**
	 * 清空SD卡上的缓存目录
	 */
	public void executeSD_for_single()
	{
		// Empties the `privilege/cache` folder on external storage but keeps the folder itself,
		// unlike `delFolder`.
		String path=Environment.getExternalStorageDirectory()+"/privilege/cache";
		delAllFile(path);
	}
	
	/**
	 * 删除磁盘文件夹
	 * @param folderPath
	 */
	
	public static void delFolder(String folderPath) {
		// Contents are removed first because `File.delete` does not remove a non-empty directory.
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			java.io.File myFilePath = new java.io.File(folderPath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除磁盘文件里面的所有文件
	 * 
	 * @param path
	 * @return 是否删除过子文件夹
	 */

	public static boolean delAllFile(String path) {
		// Returns false when the path is missing or is a plain file, and true only if at least one
		// subdirectory was found and removed.
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		// `list()` returns bare names, so each child path is rebuilt, adding a separator only when
		// the path lacks a trailing one.
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// The child is emptied here, and `delFolder` then calls `delAllFile` again on the
				// already-empty folder before deleting it.
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + tempList[i]);// 再删除空文件夹
				flag = true;
			}
		}
		return flag;
	}
	
	
	public String getSTID()
	{
		// `useId` is fixed at "0"; `versionName` stays null if the package lookup fails, and then
		// appears as "null" in the id.
		String useId="0";
		String versionName=null;
		System.out.println("useId="+useId);
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi=pm.getPackageInfo(this.getPackageName(), 0);
			versionName=pi.versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TelephonyManager tm = (TelephonyManager) this 
                .getSystemService(Context.TELEPHONY_SERVICE); 
		// Concatenating with an empty string turns a null device id into the text "null" instead
		// of failing.
		String idd=""+tm.getDeviceId();
		// Segments are joined by underscores in the order version, platform, fixed code, device
		// id, user id, city id, so the city appears last.
		String stid="/lashouhui_"+versionName+"_android_10146_"+idd+"_"+useId+"_"+city_id;
		System.out.println("stid="+stid);
        return stid;  
	}
}
