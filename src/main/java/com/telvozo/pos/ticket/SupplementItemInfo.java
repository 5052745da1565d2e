/*
 * Holds one supplement item with a name, several price tiers, three size prices, a parent
 * supplement id and an optional path, and keys it by iD for the loader framework. Items are built
 * in one of three ways: from the database through the SerializerRead returned by
 * getSerializerRead, from a comma-separated line through the String constructor, or through the
 * plain constructors. getEntetOfCSV and getSupplementItemsAsString write twelve columns in the
 * order the String constructor reads them, except that the first column is written from iD but
 * read back into importedID.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.IKeyed;
import com.telvozo.data.loader.SerializerRead;

public class SupplementItemInfo implements IKeyed {
	
	
	private static final long serialVersionUID = 8612449444103L;
	/**
	 * Key returned by getKey. The database and plain constructors set it; the CSV constructor
	 * leaves it at 0.
	 */
	private int iD;
	/**
	 * Filled only by the CSV constructor and setImportedID, so items read from the database keep 0
	 * here.
	 */
	private int importedID;
	private String name;
	private double price;
	private double price2;
	private double price3;
	private double price_junior;
	private double price_senior;
	private double price_mega;
	
	private double price_size1;
	private double price_size2;
	private double price_size3;
	
	private int id_supplement;
	/**
	 * Read from the tenth CSV column. Neither the database reader nor the 15-argument constructor
	 * sets it, so it stays 0 for those items.
	 */
	private int orderItem;
	private boolean many_size;
	private String path;
	private String ref_web;

	public SupplementItemInfo(int iD, String name, double price,double price2,double price3, double price_junior,
			double price_senior, double price_mega, int id_supplement, boolean many_size, String path,
			double price_size1, double price_size2, double price_size3, String ref_web) {
		this.iD = iD;
		this.name = name;
		this.price = price;
		this.price2 = price2;
		this.price3 = price3;
		this.price_junior = price_junior;
		this.price_senior = price_senior;
		this.price_mega = price_mega;
		this.id_supplement = id_supplement;
		this.many_size = many_size;
		this.path = path;
		this.price_size1 = price_size1;
		this.price_size2 = price_size2;
		this.price_size3 = price_size3;
		this.ref_web = ref_web;
	}
	
	public SupplementItemInfo()
	{
		super(); 
	}
	
	/**
	 * Builds an item from a CSV line; "null" columns become empty.
	 */
	public SupplementItemInfo(String supplementItemLine)
	{
		// The three replacements turn a literal null column into an empty one, including a null in
		// the first or last position: "null,Ham" becomes ",Ham". An empty numeric column then
		// makes Integer.valueOf or Double.valueOf throw NumberFormatException.
		String formatted = supplementItemLine.replace(",null,", ",,");
		formatted = formatted.replace("null,", ",");
		formatted = formatted.replace(",null", ",");
		
		
		// split drops trailing empty strings, so an empty or null path leaves 11 columns. Fewer
		// than 11 columns throws ArrayIndexOutOfBoundsException, and a name containing a comma
		// shifts every later column.
		String[] column = formatted.split(",");
		this.importedID = Integer.valueOf(column[0]);
		this.name = column[1];
		this.price = Double.valueOf(column[2]);
		this.price2 = Double.valueOf(column[3]);
		this.price3 = Double.valueOf(column[4]);
		this.price_junior = Double.valueOf(column[5]);
		this.price_senior = Double.valueOf(column[6]);
		this.price_mega = Double.valueOf(column[7]);
		this.id_supplement = Integer.valueOf(column[8]);
		this.orderItem = Integer.valueOf(column[9]);
		this.many_size = Boolean.valueOf(column[10]);
		// For example, "3,Olive,1.0,1.2,1.4,0,0,0,2,4,true,img.png" splits into 12 columns, so
		// path becomes "img.png"; without that column path is null. Boolean.valueOf gives true
		// only for "true", ignoring case.
		this.path = column.length ==12 ? column[11] : null;
	}

	public SupplementItemInfo(int iD, String name, double price) {
		super();
		this.iD = iD;
		this.name = name;
		this.price = price;
	}

	/**
	 * Returns iD boxed as an Integer, so items built from CSV lines all share key 0 until setiD is
	 * called.
	 */
	@Override
	public Object getKey() {
		return iD;
	}
	
	public int getiD() {
		return iD;
	}


	public void setiD(int iD) {
		this.iD = iD;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public double getPrice() {
		return price;
	}


	public void setPrice(double price) {
		this.price = price;
	}


	public double getPrice_junior() {
		return price_junior;
	}


	public void setPrice_junior(double price_junior) {
		this.price_junior = price_junior;
	}


	public double getPrice_senior() {
		return price_senior;
	}


	public void setPrice_senior(double price_senior) {
		this.price_senior = price_senior;
	}


	public double getPrice_mega() {
		return price_mega;
	}


	public void setPrice_mega(double price_mega) {
		this.price_mega = price_mega;
	}


	public int getId_supplement() {
		return id_supplement;
	}


	public void setId_supplement(int id_supplement) {
		this.id_supplement = id_supplement;
	}


	public int getOrderItem() {
		return orderItem;
	}


	public void setOrderItem(int orderItem) {
		this.orderItem = orderItem;
	}


	public double getPrice2() {
		return price2;
	}


	public void setPrice2(double price2) {
		this.price2 = price2;
	}


	public double getPrice3() {
		return price3;
	}


	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public boolean isMany_size() {
		return many_size;
	}


	public void setMany_size(boolean many_size) {
		this.many_size = many_size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public double getPrice_size1() {
		return price_size1;
	}

	public void setPrice_size1(double price_size1) {
		this.price_size1 = price_size1;
	}

	public double getPrice_size2() {
		return price_size2;
	}

	public void setPrice_size2(double price_size2) {
		this.price_size2 = price_size2;
	}

	public double getPrice_size3() {
		return price_size3;
	}

	public void setPrice_size3(double price_size3) {
		this.price_size3 = price_size3;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	public static SerializerRead getSerializerRead() {
		
		return new SerializerRead()
		{
			
			@Override
			public Object readValues(DataRead dr) throws BasicException {
				// Maps result columns 1 to 15 in order onto the 15-argument constructor. The query
				// must therefore select name at 2, the six prices at 3 to 8, id_supplement at 9,
				// many_size at 10, path at 11, the size prices at 12 to 14 and ref_web at 15.
				return new SupplementItemInfo(
						dr.getInt(1), 
						dr.getString(2), 
						dr.getDouble(3),
						dr.getDouble(4),
						dr.getDouble(5),
						dr.getDouble(6),
						dr.getDouble(7),
						dr.getDouble(8),
						dr.getInt(9),
						dr.getBoolean(10),
						dr.getString(11),
						dr.getDouble(12),
						dr.getDouble(13),
						dr.getDouble(14),
						dr.getString(15)
						);
			}
		};
	}
	public String getEntetOfCSV()
	{
		// Lists the 12 columns in the order getSupplementItemsAsString writes them; the size
		// prices and ref_web are not exported.
		return "ID, name, price, price2, price3, price_junior, price_senior, price_mega, id_supplement, orderItem, many_size,path";
	}
	public String getSupplementItemsAsString()
	{
		
		// A null name or path is written as the text "null", which the String constructor turns
		// back into an empty column on import.
		return this.iD + "," + this.name +","+ this.price +", "+ this.price2 + "," + this.price3+"," + 
								this.price_junior +"," + this.price_senior +"," + this.price_mega + "," +
								this.id_supplement+ "," + this.orderItem + "," +this.many_size + "," +this.path ; 
	}

	public int getImportedID() {
		return importedID;
	}

	public void setImportedID(int importedID) {
		this.importedID = importedID;
	}

	public String getRef_web() {
		return ref_web;
	}

	public void setRef_web(String ref_web) {
		this.ref_web = ref_web;
	}

	

}
