/*
 * Keeps a local shopping basket in an SQLite database opened through SqliteConnection: order lines
 * in OrderClient, a single running total in PriceClient, the saved login in LoginList and
 * addresses in CustomerList. open must run before any other call, because it is the only place the
 * database field is set; close releases the helper. AddOrSubstractProduct edits order lines,
 * getOrder reads the lines with a positive quantity and stores their sum through setTotal, and
 * getTotal later reads that sum back as text. getProductvalue flattens every line into a JSON
 * array of strings, and the delete methods empty whole tables.
 */
package com.evsara.greenbasket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evsara.greenbasket.activity.Variable;
import com.evsara.greenbasket.model.DetailListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SqlOperations {

    /**
     * Column names of OrderClient, used as ContentValues keys when AddOrSubstractProduct inserts
     * or updates a line.
     */
    private static final String KEY_QTY = "quantity";
    private static final String KEY_PRICE = "price";
    private static final String KEY_FOOD_NAME = "food_name";
    private static final String KEY_TOTAL = "total_sum";
    private static final String KEY_INDEX_CATEGORY = "index_category";
    private static final String KEY_INDEX_FOOD = "index_food";
    private static final String KEY_WEIGHT = "weight";


    private SqliteConnection sqliteconnection;
    /**
     * Null until open() runs, so every query method depends on open() having been called first.
     */
    private SQLiteDatabase database;
    private String TAG = getClass().getSimpleName();
    /**
     * When true, getOrder logs each kept line's quantity, price, name and line total.
     */
    private boolean LogDebug=true;


    public SqlOperations(Context context) {
        sqliteconnection = new SqliteConnection(context);
    }

    public void open() throws SQLException {
        database = sqliteconnection.getWritableDatabase();
    }

    public void close() {
        sqliteconnection.close();
    }

  //LOGIN: Store your login
    public boolean insertLoginData(String id, String password) {

        // The insert result is not checked, so the method returns true in every case.
        Log.d("id,pass",id);
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", id);
        contentValues.put("password", password);
        database.insert("LoginList", null, contentValues);
        return true;
    }
    //LoGIN : Read the last stored login
    public ArrayList getLoginData() {
        ArrayList array_list = new ArrayList();
        Cursor res = database.rawQuery("SELECT * FROM LoginList", null);
        // Jumping to the last row means the loop runs at most once, on the newest login, and
        // copies it into the shared Variable.login and Variable.password; on an empty table
        // isAfterLast is already true, so the list comes back empty and Variable is left
        // unchanged.
        res.moveToLast();
        while (!res.isAfterLast()) {
            array_list.add(res.getString(res.getColumnIndex("userid")));
            Variable.login=res.getString(res.getColumnIndex("userid"));
            Variable.password=res.getString(res.getColumnIndex("password"));

            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    //LOGIN : delete all values
    public void deleteLogin() {
        // A null where clause removes every row, so no login is remembered afterwards.
        database.delete("LoginList",null,null);

    }

    //CUSTOMERLIST
    public void deleteAddress()
    {
        database.delete("CustomerList",null,null);
    }

    public void setEmptyOrder() {
        // Empties every order line, but the stored total in PriceClient stays until setEmptyTotal
        // runs.
        database.delete("OrderClient",null,null);
    }

    public void setEmptyTotal() {
        database.delete("PriceClient",null,null);
    }

    // GET THE ORDER LINES WITH A POSITIVE QUANTITY
    public List<DetailListModel> getOrder(){
        // Builds one DetailListModel per line with a quantity above zero, whose line total is
        // quantity times price.
        List<DetailListModel> allElementsDictionary = new ArrayList<DetailListModel>();
        float totalByOrder=0;
        float totalByFood;
        DetailListModel map;
        String select="SELECT quantity,price,food_name,index_category,index_food,weight from OrderClient";

        Cursor cursor = database.rawQuery(select, null);
        // With no rows, setTotal is never reached, so PriceClient keeps whatever total it already
        // held.
        if(cursor.getCount()==0){
            Log.d(TAG,"no elements");
        }
        else {
            Log.d(TAG,"there are elemnets");

            while (cursor.moveToNext()) {

                // Lines with a quantity of zero or below stay in the table but are left out of the
                // list and the total.
                if(Float.compare(Float.parseFloat(cursor.getString(0)),0) > 0){
                    // For example, quantity 2 at price 1.5 gives 3.0, and a second line of 1 at
                    // 4.0 brings totalByOrder to 7.0.
                    totalByFood= Float.parseFloat(cursor.getString(0))*Float.parseFloat(cursor.getString(1));
                    totalByOrder+=totalByFood;
                    map = new DetailListModel();
                    map.setTotalByFood(String.valueOf(totalByFood));
                    map.setQuantity(cursor.getString(0));
                    map.setPrice(cursor.getString(1));
                    map.setFood_name(cursor.getString(2));
                    map.setIndex_category(cursor.getString(3));
                    map.setIndex_food(cursor.getString(4));
                    map.setWeight(cursor.getString(5));
                    allElementsDictionary.add(map);

                    if(LogDebug) {
                        Log.d(TAG, "qty : " + cursor.getString(0)+"\n"+" price :"+cursor.getString(1)+"\n"+" foodname :"+cursor.getString(2)+"\n"+" totalByFood :"+String.valueOf(totalByFood));
                    }

                }
                Log.d(TAG, "total is :"+ totalByOrder);
                // Runs on every row, so the stored total is rewritten with the running sum each
                // time and ends as the sum of all positive lines.
                setTotal(totalByOrder);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return allElementsDictionary;
    }


    public void setTotal(Float total)
    {
        ContentValues totalValue;

        // A negative total is ignored and leaves the stored value as it was.
        if(total>=0)
        {
            String select_idItem;
            Cursor cursorTotal;
            select_idItem="SELECT _id from PriceClient";
            cursorTotal = database.rawQuery(select_idItem, null);

            totalValue= new ContentValues();
            totalValue.put("total", String.valueOf(total));
            Log.d("getTotal",String.valueOf(total));
            // PriceClient holds one total row: the first call inserts it, and later calls
            // overwrite the row whose _id comes first in the result.
            if (cursorTotal.getCount()==0)
            {
                database.insert("PriceClient", null, totalValue);
            }
            else
            {
                cursorTotal.moveToFirst();
                int idSum=Integer.parseInt(cursorTotal.getString(0));
                database.update("PriceClient", totalValue, "_id="+idSum, null);
            }
            if (cursorTotal != null) {
                cursorTotal.close();
            }

        }
    }

    public String getTotal()
    {

        // Returned as is when PriceClient has no row; otherwise the stored text is returned, such
        // as "7.0" as written by setTotal.
        String total="0.00";

            String select_idItem;
            Cursor cursorTotal;
            select_idItem="SELECT total from PriceClient";
            cursorTotal = database.rawQuery(select_idItem, null);

            if (cursorTotal.getCount()>0)
            {
                cursorTotal.moveToFirst();
                total=cursorTotal.getString(0);
            }

            if(cursorTotal !=null)
            {
                cursorTotal.close();
            }

        return total;
    }

    /**
     * kindOperation 1 either inserts a new line or sets the existing line's quantity, and
     * kindOperation 2 subtracts from an existing line; a line is identified by category index,
     * food index and weight together.
     */
    public void AddOrSubstractProduct(int category_index, float food_index, float qty, float weight, String food, float price, int kindOperation)//add and substract product
    {
        String select_idItem;
        Cursor cursorExists;
        float oldQty;

        Log.d("oldQty: ", String.valueOf(qty));

        //find the existing line for this category, food and weight; the weight is bound as the
        //double that the REAL column holds, since a float's short text reads back as another number
        select_idItem="SELECT quantity,_id FROM OrderClient where index_category=? and index_food=? and weight=?";


        Log.d("select",select_idItem);
        cursorExists = database.rawQuery(select_idItem, new String[]{String.valueOf(category_index),
                String.valueOf(food_index), String.valueOf((double) weight)});

        ContentValues addValue = new ContentValues();

        // Only an add creates a line; a subtract on a missing line, or any other kindOperation
        // value, writes nothing.
        if (cursorExists.getCount()==0 && kindOperation==1)//exists false
        {

            addValue.put(KEY_INDEX_CATEGORY, category_index);
            addValue.put(KEY_INDEX_FOOD, food_index);
            addValue.put(KEY_QTY, qty);
            addValue.put(KEY_WEIGHT, weight);
            addValue.put(KEY_FOOD_NAME, food);
            addValue.put(KEY_PRICE, String.valueOf(price));
            database.insert("OrderClient", null, addValue);

        }
        else if (cursorExists !=null && cursorExists.getCount() > 0 )
        {
            cursorExists.moveToFirst();
            oldQty=Float.parseFloat(cursorExists.getString(0));
            int idSum=Integer.parseInt(cursorExists.getString(1));
            addValue = new ContentValues();

            Log.d("oldQty: ", String.valueOf(oldQty));

            switch (kindOperation)
            {
                case 1: //Add
                    // The quantity is replaced rather than added to, so with 3 stored and qty 5
                    // the line becomes 5.
                    addValue.put(KEY_QTY,qty);
                    database.update("OrderClient", addValue, "_id="+(idSum), null);

                    break;

                case 2: //Substract

                    // Subtracting is skipped once the stored quantity is zero or less; from 3 with
                    // qty 1 it becomes 2, and from 1 with qty 2 it becomes -1.
                    if(oldQty>0) {
                        addValue.put(KEY_QTY,oldQty-qty);
                        database.update("OrderClient", addValue, "_id="+(idSum), null);
                    }

                    break;
            }
        }

        if (cursorExists != null) {
            cursorExists.close();
        }

    }




    /**
     * Returns every order line, including those at zero or below, as a JSON array text; an empty
     * table gives "[]".
     */
    public String getProductvalue() //get the order lines as a JSON array
    {


        JSONArray mJSONArray = new JSONArray();
        String select_idItem;
        Cursor cursorExists;

        String arrayValue;

        select_idItem = "SELECT food_name,quantity,price,weight,index_category,index_food from OrderClient";
        cursorExists = database.rawQuery(select_idItem, null);

        if (cursorExists.getCount() == 0) {
            Log.d(TAG, "no elements");

        }
        else
        {
            Log.d(TAG, "there are elemnets");

            while (cursorExists.moveToNext()){

                // Only name, quantity, price and weight go into each entry, joined by commas, for
                // example "apple,2.0,1.5,1.0"; the two index columns are read but not used.
                arrayValue  = cursorExists.getString(0) + "," + cursorExists.getString(1) + "," + cursorExists.getString(2) + "," + cursorExists.getString(3);

                mJSONArray.put(arrayValue);

            }

        }
        cursorExists.close();
        return mJSONArray.toString();

    }



}
