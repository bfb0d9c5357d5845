/*
 * Builds the rows of a city picker list. The constructor groups the activity's cities into 26
 * per-letter name lists, keyed on the first character of each city's first letter. The first
 * getItem call then flattens those groups into the static list_position. That list starts with a
 * hot-cities header and six fixed city names, followed by each non-empty letter as a header and
 * then its city names. getCount derives the row total from the same groups, and getView renders
 * each row as a text item, highlighting headers and attaching the activity's click listener only
 * to city rows. Because list_position and the per-letter counters are static, all instances share
 * them, and constructing a new adapter resets both.
 */
package com.welrolio.privilege.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityAdapter extends BaseAdapter{
	
	public LayoutInflater layoutInflater;
	/**
	 * Source cities; reorder reads each entry's first letter and city name, and getCount uses its
	 * size as the number of city rows.
	 */
	public Group<CityEntity> cityEntities;
	public ChangeCityActivity changeCityActivity;
	/**
	 * One list per letter A–Z holding city names in input order; initStrs replaces all of them
	 * with empty lists and reorder fills them, so they must exist before getCount or initGetItem
	 * run.
	 */
	public List<String> strsA;
	public List<String> strsB;
	public List<String> strsC;
	public List<String> strsD;
	public List<String> strsE;
	public List<String> strsF;
	public List<String> strsG;
	public List<String> strsH;
	public List<String> strsI;
	public List<String> strsJ;
	public List<String> strsK;
	public List<String> strsL;
	public List<String> strsM;
	public List<String> strsN;
	public List<String> strsO;
	public List<String> strsP;
	public List<String> strsQ;
	public List<String> strsR;
	public List<String> strsS;
	public List<String> strsT;
	public List<String> strsU;
	public List<String> strsV;
	public List<String> strsW;
	public List<String> strsX;
	public List<String> strsY;
	public List<String> strsZ;
	/**
	 * Header labels; getView compares each row's text against these to decide whether the row is
	 * painted as a letter header.
	 */
	public String[] strs={
			"A","B","C","D","E","F","G","H","I",
			 "J","K","L","M","N","O","P","Q","R",
			 "S","T","U","V","W","X","Y","Z"
	};
	/**
	 * Scratch counter, overwritten on every getCount call with the number of letters that have no
	 * cities.
	 */
	public int tempNum;
	public CityEntity cityEntity;
	public int num;
	public String tempStr;
	
	/**
	 * Order matters here: initNum zeroes the static counters before reorder adds to them, or
	 * counts from an earlier adapter would carry over. reorder must also run before any getItem,
	 * because list_position is rebuilt from the per-letter lists it fills.
	 */
	public ChangeCityAdapter(ChangeCityActivity changeCityActivity, Group<CityEntity> cityEntities){
		
		this.changeCityActivity=changeCityActivity;
		this.cityEntities=cityEntities;
		layoutInflater=LayoutInflater.from(changeCityActivity);
		initNum();
		
		reorder();
		// The rows are rebuilt from this adapter's cities on the next getItem.
		list_position=null;
		
	}
	

	/**
	 * The result equals list_position's size only when every city's first letter begins with an
	 * uppercase A–Z, because reorder puts other cities in no group while cityEntities.size() still
	 * counts them.
	 */
	public int getCount() {
		 tempNum=0;
		
		if (strsA.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsB.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsC.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsD.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsE.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsF.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsG.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsH.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsI.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsJ.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsK.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsL.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsM.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsN.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsO.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsP.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsQ.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsR.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsS.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsT.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsU.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsV.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsW.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsX.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsY.size()==0) {
			tempNum=tempNum+1;
		}
		if (strsZ.size()==0) {
			tempNum=tempNum+1;
		}
		System.out.println("tempNum======"+tempNum);
		// One row per city, one header per letter with cities (26 - empty letters) and the 7 hot-city
		// rows, as list_position holds them. Example: 3 cities, all under "B": 3 + 26 + 7 - 25 = 11.
		return cityEntities.size()+26+7-tempNum;
	}

	/**
	 * Returns the row's String from list_position, building that list first if it is null; a
	 * position past its end throws IndexOutOfBoundsException.
	 */
	public Object getItem(int position) {
		return initGetItem(position);
	}

	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * A new row view is inflated on every call and convertView is ignored, so no row carries over
	 * an earlier row's tag, listener or yellow background.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Object object=getItem(position);
		
		System.out.println("执行次数============");
		convertView=layoutInflater.inflate(R.layout.change_city_item, null);
		
		TextView tv_city_name=(TextView) convertView.findViewById(R.id.tv_city_name);
		// Every entry of list_position is a String, so this cast holds for any position in range.
		String str=(String) object;
		System.out.println("str========"+str);
		tv_city_name.setText(str);
		LinearLayout layout_change_city_item=(LinearLayout) convertView.findViewById(R.id.layout_change_city_item);
		
		// Position 0 of a freshly built list_position is the hot-cities label, so that row gets
		// the header background too.
		if (position==0) {
			layout_change_city_item.setBackgroundColor(changeCityActivity.getResources().getColor(R.color.color_yellow));
		}
		
		// Any row whose text equals one of the 26 letters is painted yellow, which covers every
		// letter header.
		for (int i = 0; i < strs.length; i++) {
			
			if (str.equals(strs[i])) {
				layout_change_city_item.setBackgroundColor(changeCityActivity.getResources().getColor(R.color.color_yellow));
			}
			
		}
		
		// Letter headers and the hot-cities label get no tag or listener, so tapping them does
		// nothing; the six fixed hot cities fall into the else branch and are clickable like any
		// other city.
		if (str.equals("A")||str.equals("B")||str.equals("C")||str.equals("D")||str.equals("E")||str.equals("F")||str.equals("G")
				||str.equals("H")||str.equals("I")||str.equals("J")||str.equals("K")||str.equals("L")||str.equals("M")||str.equals("N")
				||str.equals("O")||str.equals("P")||str.equals("Q")||str.equals("R")||str.equals("S")||str.equals("T")||str.equals("U")
				||str.equals("V")||str.equals("W")||str.equals("X")||str.equals("Y")||str.equals("Z")||str.equals("热门城市")) {
			
		}else {
			// The same listener object serves every city row, so the city name stored as the
			// view's tag is what tells the rows apart.
			layout_change_city_item.setTag(str);
			layout_change_city_item.setOnClickListener(changeCityActivity.changeCityListener.layout_change_city_itemClickListener);
		}
		
		return convertView;
	}
	
	/**
	 * Per-letter city counters, static and so shared by every adapter instance; reorder increments
	 * the one matching each city and initNum zeroes all 26.
	 */
	public static int numa=0;
	public static int numb=0;
	public static int numc=0;
	public static int numd=0;
	public static int nume=0;
	public static int numf=0;
	public static int numg=0;
	public static int numh=0;
	public static int numi=0;
	public static int numj=0;
	public static int numk=0;
	public static int  numl=0;
	public static int numm=0;
	public static int numn=0;
	public static int numo=0;
	public static int nump=0;
	public static int numq=0;
	public static int numr=0;
	public static int nums=0;
	public static int numt=0;
	public static int numu=0;
	public static int numv=0;
	public static int numw=0;
	public static int numx=0;
	public static int numy=0;
	public static int numz=0;
	
	/**
	 * Only the first character decides the group, so "B" and "Bj" both go to strsB. Characters
	 * outside uppercase A–Z, such as lowercase letters or digits, match no branch, and the city is
	 * left out of every group. Within a letter, names keep the order of cityEntities. initStrs
	 * runs first, so a second call starts from empty lists instead of appending duplicates.
	 */
	public void reorder(){
		
		initStrs();
		
		for (int i = 0; i < cityEntities.size(); i++) {
			// An empty first letter makes substring(0,1) throw StringIndexOutOfBoundsException.
			String letter=cityEntities.get(i).getFirst_letter().substring(0,1);
			if (letter.equals("A")) {
				numa=numa+1;
				strsA.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("B")) {
				numb=numb+1;
				strsB.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("C")) {
				numc=numc+1;
				strsC.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("D")) {
				numd=numd+1;
				strsD.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("E")) {
				nume=nume+1;
				strsE.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("F")) {
				numf=numf+1;
				strsF.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("G")) {
				numg=numg+1;
				strsG.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("H")) {
				numh=numh+1;
				strsH.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("I")) {
				numi=numi+1;
				strsI.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("J")) {
				numj=numj+1;
				strsJ.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("K")) {
				numk=numk+1;
				strsK.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("L")) {
				numl=numl+1;
				strsL.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("M")) {
				numm=numm+1;
				strsM.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("N")) {
				numn=numn+1;
				strsN.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("O")) {
				numo=numo+1;
				strsO.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("P")) {
				nump=nump+1;
				strsP.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("Q")) {
				numq=numq+1;
				strsQ.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("R")) {
				numr=numr+1;
				strsR.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("S")) {
				nums=nums+1;
				strsS.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("T")) {
				numt=numt+1;
				strsT.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("U")) {
				numu=numu+1;
				strsU.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("V")) {
				numv=numv+1;
				strsV.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("W")) {
				numw=numw+1;
				strsW.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("X")) {
				numx=numx+1;
				strsX.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("Y")) {
				numy=numy+1;
				strsY.add(cityEntities.get(i).getCity_name());
			}else if (letter.equals("Z")) {
				numz=numz+1;
				strsZ.add(cityEntities.get(i).getCity_name());
			}
		}
		
	}

	/**
	 * Assigns new lists rather than clearing the old ones, so any list obtained earlier keeps its
	 * contents.
	 */
	public void initStrs(){
		strsA=new ArrayList<String>();
		strsB=new ArrayList<String>();
		strsC=new ArrayList<String>();
		strsD=new ArrayList<String>();
		strsE=new ArrayList<String>();
		strsF=new ArrayList<String>();
		strsG=new ArrayList<String>();
		strsH=new ArrayList<String>();
		strsI=new ArrayList<String>();
		strsJ=new ArrayList<String>();
		strsK=new ArrayList<String>();
		strsL=new ArrayList<String>();
		strsM=new ArrayList<String>();
		strsN=new ArrayList<String>();
		strsO=new ArrayList<String>();
		strsP=new ArrayList<String>();
		strsQ=new ArrayList<String>();
		strsR=new ArrayList<String>();
		strsS=new ArrayList<String>();
		strsT=new ArrayList<String>();
		strsU=new ArrayList<String>();
		strsV=new ArrayList<String>();
		strsW=new ArrayList<String>();
		strsX=new ArrayList<String>();
		strsY=new ArrayList<String>();
		strsZ=new ArrayList<String>();
	}
	
	/**
	 * Built on the first getItem call after an adapter is constructed (the constructor resets it),
	 * from that adapter's cities. Static, so ChangeCityListener's letter index reads it too.
	 */
	public static List<String> list_position;
	
	/**
	 * Builds list_position only while it is null, so later calls, including calls from other
	 * instances, reuse that build until a constructor resets it. Example: with strsB = [Baoding]
	 * and strsC = [Chengdu, Changsha], positions 0–6 are the hot-cities label and six cities, 7 is
	 * "B", 8 Baoding, 9 "C", 10 Chengdu and 11 Changsha.
	 */
	public Object initGetItem(int position){
		if (list_position==null) {
			
			list_position=new ArrayList<String>();
			
			// Seven fixed entries come first; getCount's +7 accounts for them.
			list_position.add("热门城市");
			list_position.add("北京");
			list_position.add("上海");
			list_position.add("广州");
			list_position.add("深圳");
			list_position.add("东莞");
			list_position.add("西安");
			
			// A letter without cities adds neither a header nor names, matching the rows getCount
			// subtracts for empty letters.
			if (strsA.size()!=0) {
				System.out.println("开始执行字母=======");
				list_position.add("A");
				for (int i = 0; i < strsA.size(); i++) {
					list_position.add(strsA.get(i));
				}
			}
			
			if (strsB.size()!=0) {
				list_position.add("B");
				for (int i = 0; i < strsB.size(); i++) {
					list_position.add(strsB.get(i));
				}
			}
			if (strsC.size()!=0) {
				list_position.add("C");
				for (int i = 0; i < strsC.size(); i++) {
					list_position.add(strsC.get(i));
				}
			}
			if (strsD.size()!=0) {
				list_position.add("D");
				for (int i = 0; i < strsD.size(); i++) {
					list_position.add(strsD.get(i));
				}
			}
			if (strsE.size()!=0) {
				list_position.add("E");
				for (int i = 0; i < strsE.size(); i++) {
					list_position.add(strsE.get(i));
				}
			}
			if (strsF.size()!=0) {
				list_position.add("F");
				for (int i = 0; i < strsF.size(); i++) {
					list_position.add(strsF.get(i));
				}
			}
			if (strsG.size()!=0) {
				list_position.add("G");
				for (int i = 0; i < strsG.size(); i++) {
					list_position.add(strsG.get(i));
				}
			}
			if (strsH.size()!=0) {
				list_position.add("H");
				for (int i = 0; i < strsH.size(); i++) {
					list_position.add(strsH.get(i));
				}
			}
			if (strsI.size()!=0) {
				list_position.add("I");
				for (int i = 0; i < strsI.size(); i++) {
					list_position.add(strsI.get(i));
				}
			}
			if (strsJ.size()!=0) {
				list_position.add("J");
				for (int i = 0; i < strsJ.size(); i++) {
					list_position.add(strsJ.get(i));
				}
			}
			if (strsK.size()!=0) {
				list_position.add("K");
				for (int i = 0; i < strsK.size(); i++) {
					list_position.add(strsK.get(i));
				}
			}
			if (strsL.size()!=0) {
				list_position.add("L");
				for (int i = 0; i < strsL.size(); i++) {
					list_position.add(strsL.get(i));
				}
			}
			if (strsM.size()!=0) {
				list_position.add("M");
				for (int i = 0; i < strsM.size(); i++) {
					list_position.add(strsM.get(i));
				}
			}
			if (strsN.size()!=0) {
				list_position.add("N");
				for (int i = 0; i < strsN.size(); i++) {
					list_position.add(strsN.get(i));
				}
			}
			if (strsO.size()!=0) {
				list_position.add("O");
				for (int i = 0; i < strsO.size(); i++) {
					list_position.add(strsO.get(i));
				}
			}
			if (strsP.size()!=0) {
				list_position.add("P");
				for (int i = 0; i < strsP.size(); i++) {
					list_position.add(strsP.get(i));
				}
			}
			if (strsQ.size()!=0) {
				list_position.add("Q");
				for (int i = 0; i < strsQ.size(); i++) {
					list_position.add(strsQ.get(i));
				}
			}
			if (strsR.size()!=0) {
				list_position.add("R");
				for (int i = 0; i < strsR.size(); i++) {
					list_position.add(strsR.get(i));
				}
			}
			if (strsS.size()!=0) {
				list_position.add("S");
				for (int i = 0; i < strsS.size(); i++) {
					list_position.add(strsS.get(i));
				}
			}
			if (strsT.size()!=0) {
				list_position.add("T");
				for (int i = 0; i < strsT.size(); i++) {
					list_position.add(strsT.get(i));
				}
			}
			if (strsU.size()!=0) {
				list_position.add("U");
				for (int i = 0; i < strsU.size(); i++) {
					list_position.add(strsU.get(i));
				}
			}
			if (strsV.size()!=0) {
				list_position.add("V");
				for (int i = 0; i < strsV.size(); i++) {
					list_position.add(strsV.get(i));
				}
			}
			if (strsW.size()!=0) {
				list_position.add("W");
				for (int i = 0; i < strsW.size(); i++) {
					list_position.add(strsW.get(i));
				}
			}
			if (strsX.size()!=0) {
				list_position.add("X");
				for (int i = 0; i < strsX.size(); i++) {
					list_position.add(strsX.get(i));
				}
			}
			if (strsY.size()!=0) {
				list_position.add("Y");
				for (int i = 0; i < strsY.size(); i++) {
					list_position.add(strsY.get(i));
				}
			}
			if (strsZ.size()!=0) {
				list_position.add("Z");
				for (int i = 0; i < strsZ.size(); i++) {
					list_position.add(strsZ.get(i));
				}
			}
			
		}
		
		System.out.println("haha=============="+list_position.get(position));
		
		return list_position.get(position);
	}
	
	/**
	 * Zeroes the static counters; the constructor calls it before reorder so each new adapter
	 * starts its counts from zero.
	 */
	public void initNum(){
		numa=0;
		numb=0;
		numc=0;
		numd=0;
		nume=0;
		numf=0;
		numg=0;
		numh=0;
		numi=0;
		numj=0;
		numk=0;
		numl=0;
		numm=0;
		numn=0;
		numo=0;
		nump=0;
		numq=0;
		numr=0;
		nums=0;
		numt=0;
		numu=0;
		numv=0;
		numw=0;
		numx=0;
		numy=0;
		numz=0;
	}

}
