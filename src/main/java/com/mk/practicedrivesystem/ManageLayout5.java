/*
 * Lists the rows of the local SQLite table user whose value at column index 1 is 0, the same value
 * button1 here writes to classes, and supports add, delete and edit through confirm dialogs.
 * onCreateView empties the static lists, refills them in one pass over the table and attaches
 * MyBaseAdapter. Clicking a row records its name in now and its position in flag, which the delete
 * and edit handlers in onClick rely on. Every database change is followed by the same change to
 * the lists and a notifyDataSetChanged, and the table is not read again until the next
 * onCreateView.
 */
package com.mk.practicedrivesystem;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ManageLayout5 extends Fragment implements View.OnClickListener {

    private ListView mListView;

    private View layoutView5;

    private Button tianjia;

    public static List<String> ids = new ArrayList<String>();//保存id

    /**
     * titles, accounts and passwords are kept in parallel: index i holds the name, account and
     * password of one row. Every change must update all three at the same index.
     */
    public static List<String> titles = new ArrayList<String>();//保存用户名

    public static List<String> accounts = new ArrayList<String>();//保存账号

    public static List<String> passwords = new ArrayList<String>();//保存密码

    /**
     * A single adapter created with the fragment. It reads the static lists on every call instead
     * of holding data of its own.
     */
    MyBaseAdapter mAdapter = new MyBaseAdapter();

    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Context context;

    /**
     * Index of the last clicked row, assigned with now. The delete handler removes this index from
     * all three lists.
     */
    private int flag;

    /**
     * Set once in onCreateView. Each handler opens a database from it and closes that database
     * before it returns.
     */
    Registered.MyHelper myHelper;
    /**
     * Assigned only in the delete handler; the other paths declare a local db that hides this
     * field.
     */
    SQLiteDatabase db;

    /**
     * Name of the last clicked row, null until a row of this view is clicked and again after a
     * delete. It is the key for the delete and edit queries.
     */
    public static String now;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutView5 = inflater.inflate(R.layout.managelayout5, container, false);  //用layout5中的布局显示主页面视图

        context = layoutView5.getContext();

        // These static lists survive across views, so they are emptied first; otherwise each new
        // view would append every row again.
        titles.clear();

        accounts.clear();

        passwords.clear();

        // Resets the selection left by an earlier view, so delete and edit report no selection
        // until a row is clicked.
        now = null;

        mListView = layoutView5.findViewById(R.id.lv);

        btn1 = layoutView5.findViewById(R.id.button1);
        btn2 = layoutView5.findViewById(R.id.button2);
        btn3 = layoutView5.findViewById(R.id.button3);


        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);


        // 展示所有数据从本地sqlite数据库
        myHelper = new Registered.MyHelper(context);  //实例化MyHelper类，并取名myHelper
        SQLiteDatabase db = myHelper.getReadableDatabase();  //取数据库指向并取名为db
        // The query has no selection, so every row is read and the class test happens in Java
        // below.
        Cursor cursor = db.query("user", null, null, null, null, null, null);     //数据库查询方法，返回一个cursor,取游标名为cursor

        // On an empty table moveToFirst is false, so nothing is added and the list shows no rows.
        if (cursor.moveToFirst()) {
            do {
                // Only rows whose value at column index 1 is 0 are loaded, and each adds one entry
                // to all three lists so their lengths stay equal.
                if (cursor.getInt(1)==0) {
                    titles.add(cursor.getString(2));
                    accounts.add(cursor.getString(3));
                    passwords.add(cursor.getString(4));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();       //关闭cursor对象
        db.close();        //关闭数据库

        // Attached after the scan, so the first draw already includes every loaded row.
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // position is a titles index because the adapter reads titles directly. With four
                // rows, tapping the last sets now to titles.get(3) and flag to 3.
                now = titles.get(position);
                flag = position;
                Toast.makeText(context,"您当前选择的用户是："+now,Toast.LENGTH_SHORT).show();
            }
        });


        return layoutView5;
    }

    @Override
    public void onClick(View v) {
        // No case changes the table or the lists until its last confirm button is pressed.
        switch (v.getId()) {
            case R.id.button1: {
                View view = View.inflate(context, R.layout.activity_dialog3, null);   //自定义对话框布局
                final EditText inputServer = view.findViewById(R.id.editText);
                inputServer.setHint("请输入账号名称");
                final EditText inputServer2= view.findViewById(R.id.editText2);
                inputServer2.setHint("请输入账号");
                final EditText inputServer3 = view.findViewById(R.id.editText3);
                inputServer3.setHint("请输入密码");
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("输入账号信息").setIcon(android.R.drawable.ic_dialog_info).setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field values are taken when the first dialog is confirmed and kept
                        // as finals for the second, confirming listener.
                        final String text = inputServer.getText().toString();
                        final String text2 = inputServer2.getText().toString();
                        final String text3 = inputServer3.getText().toString();
                        new AlertDialog.Builder(context).setTitle("请问")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("是否确定添加？")
                                .setNegativeButton("取消", null)//点击取消执行的方法
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // No check is made on the three texts, so blank fields are
                                        // inserted as empty strings.
                                        SQLiteDatabase db = myHelper.getWritableDatabase();

                                        ContentValues contentValues = new ContentValues();

                                        // classes 0 puts the new row in the set this view loads,
                                        // and day is set to 0.
                                        contentValues.put("classes",0);
                                        contentValues.put("name", text);
                                        contentValues.put("account", text2);
                                        contentValues.put("password", text3);
                                        contentValues.put("day",0);
                                        //调用insert方法，就可以将数据插入到数据库

                                        db.insert("user", null, contentValues);
                                        db.close();

                                        // The same index is appended in each list, so the new row
                                        // appears at the end without a rescan.
                                        titles.add(text);
                                        accounts.add(text2);
                                        passwords.add(text3);
                                        mAdapter.notifyDataSetChanged();
                                        Toast.makeText(context,"已成功添加",Toast.LENGTH_SHORT).show();
                                    }
                                }).show();
                    }
                });
                builder.show();
                break;
            }
            case R.id.button2: {
                new AlertDialog.Builder(context).setTitle("请问")
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("是否确定删除？")
                        .setNegativeButton("取消", null)//点击取消执行的方法
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//点击确定按钮的事件

                                // Without a clicked row now is null, and this check ends the
                                // handler before any query runs.
                                if (now == null) {
                                    Toast.makeText(context,"未选择账号",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                db = myHelper.getReadableDatabase();
                                // Matching on both name and class 0 leaves rows of other classes
                                // with the same name in place.
                                db.delete("user","name=? and classes=?", new String[]{now,"0"});
                                db.close();

                                Toast.makeText(context,"已成功删除",Toast.LENGTH_SHORT).show();

                                // flag pairs with now, so removing that index from each list drops
                                // the deleted row and keeps the lists aligned.
                                titles.remove(flag);
                                accounts.remove(flag);
                                passwords.remove(flag);
                                // With now cleared, pressing delete again shows the no-selection
                                // toast instead of removing another index.
                                now = null;
                                mAdapter.notifyDataSetChanged();


                            }
                        }).create().show();
            }
            break;
            case R.id.button3: {

                View view = View.inflate(context, R.layout.activity_dialog3, null);   //自定义对话框布局
                final EditText _inputServer = view.findViewById(R.id.editText);
                final EditText _inputServer2= view.findViewById(R.id.editText2);
                final EditText _inputServer3 = view.findViewById(R.id.editText3);
                // The edit fields are filled from the first table row whose name equals now and
                // whose class is 0, not from the lists.
                SQLiteDatabase db = myHelper.getReadableDatabase();
                Cursor cursor = db.query("user", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // A null now makes now.equals throw a NullPointerException. The catch shows
                    // the no-selection toast and the edit dialog still opens with empty fields.
                    try {
                        do {
                            //如果从数据库中查询出来的东西里有当前用户的名字项
                            if (now.equals(cursor.getString(2))&&cursor.getInt(1)==0) {
                                //显示用户名字
                                _inputServer.setText(cursor.getString(2));
                                //显示用户账号
                                _inputServer2.setText(cursor.getString(3));
                                _inputServer3.setText(cursor.getString(4));

                                // Stops at the first match, so with duplicate names the earliest
                                // row in cursor order is the one shown.
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                    catch (Exception e) {
                        Toast.makeText(context,"未选择账号",Toast.LENGTH_SHORT).show();

                    }
                }
                cursor.close();       //关闭cursor对象
                db.close();        //关闭数据库

                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("输入账号信息").setIcon(android.R.drawable.ic_dialog_info).setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edited values are read at the first confirm and passed as finals to
                        // the listener that writes them.
                        final String text = _inputServer.getText().toString();
                        final String text2 = _inputServer2.getText().toString();
                        final String text3 = _inputServer3.getText().toString();

                        new AlertDialog.Builder(context).setTitle("请问")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("是否确定修改？")
                                .setNegativeButton("取消", null)//点击取消执行的方法
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        SQLiteDatabase db = myHelper.getWritableDatabase();
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("name", text);
                                        contentValues.put("account", text2);
                                        contentValues.put("password", text3);

                                        //调用update方法，就可以将数据修改到数据库中
                                        db.update("user", contentValues, "name=? and classes=?", new String[]{now,"0"});
                                        db.close();


                                        // Looks the entry up by value rather than by flag. indexOf
                                        // gives the first match or -1, and -1 leaves the lists
                                        // untouched.
                                        int index = titles.indexOf(now);
                                        if (index >= 0) {
                                            titles.set(index,text);
                                            accounts.set(index,text2);
                                            passwords.set(index,text3);
                                        }
                                        // now moves to the new name so that a following edit or
                                        // delete still finds the renamed row.
                                        now = text;
                                        mAdapter.notifyDataSetChanged();
                                        Toast.makeText(context,"已成功修改",Toast.LENGTH_SHORT).show();
                                    }
                                }).show();

                    }
                });
                builder.show();
            }
            break;
        }
    }

    /**
     * Adapter backed by the static lists. getCount uses titles, and getView also reads accounts at
     * the same index.
     */
    class MyBaseAdapter extends BaseAdapter {

        // 获取数据数量
        @Override
        public int getCount() {
            // Only titles sets the count, so accounts must not be shorter or getView fails at the
            // last index.
            return titles.size();
        }

        //获取指定索引对应的数据项
        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        // 获取指定索引对应数据id
        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids move after a delete: removing row 0 makes the
            // old row 1 report 0.
            return position;
        }

        // 布局填充，为选项中view赋值
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates a fresh row view on each call and never reuses the recycled view passed in.
            View home_item_view = View.inflate(context, R.layout.manageuser_item, null);
            TextView title = home_item_view.findViewById(R.id.title4);
            TextView account = home_item_view.findViewById(R.id.price4);
            title.setText("用户名：" + titles.get(i));
            account.setText("账号：" + accounts.get(i));
            return home_item_view;
        }
    }
}
