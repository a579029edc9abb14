/*
 * Manages the logged-in user's family members: it lists them from the server, fills a form to add
 * or edit one, and deletes one by position. Each network call runs on its own Thread, stores the
 * parsed response in the shared entity field and posts a result code to handler, which updates the
 * ContactsAdapter and shows a toast on the main thread. The item field ties the form to the member
 * being edited: alter sets it, the save button sends its memberId or "0", and a successful save
 * clears it along with the form. PopupWindowSex sets the gender label that the save step later
 * reads.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ContactsAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.ContactsEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ViewUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 成员管理
 */
public class ContactsActivity extends BaseActivity implements OnClickListener {
    private TextView save_ok,sex;
    private EditText menbername,menberage,menberphone;
    private LinearLayout sexlin,mAll;
    private RelativeLayout mBack;
    /**
     * Last member list returned by the server; written by worker threads and read by handler,
     * alter and remove, whose positions match the data list given to the adapter.
     */
    private ContactsEntity entity;
    /**
     * Member being edited, or null when the next save should create a new member.
     */
    private ContactsEntity.Contacts item;
    private ListView   listview;
    private ContactsAdapter adapter;
    /**
     * Gender code "1" or "2" from the popup; saving reads the label text instead of this value.
     */
    private String mSex = "";

    @SuppressLint("HandlerLeak")
    Handler  handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message whose what is still 0 matches no case and changes nothing. Such a message
            // is sent when a response body is empty, or when a list load returns a status other
            // than SUCCESS.
            switch (msg.what) {
                case 1001://请求成员列表
                    // An empty member list leaves the adapter showing its previous rows.
                    if(entity.data !=null && entity.data.size()>0){
                        adapter.setList(entity.data);
                    }
                    break;
                case ALTER_SUCCESS://保存信息列表
                    if(entity.data !=null && entity.data.size()>0){
                        adapter.setList(entity.data);
                    }
                    Toast.makeText(ContactsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    menbername.setText("");
                    menberage.setText("");
                    menberphone.setText("");
                    // Clearing item makes the next save create a new member rather than update the
                    // one just saved; the gender label keeps its value.
                    item = null;
                    break;
                case ALTER_ERROR:
                    Toast.makeText(ContactsActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                case REMOVE_SUCCESS:

                    if(entity.data !=null){
                        adapter.setList(entity.data);
                    }
                    Toast.makeText(ContactsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case REMOVE_ERROR:
                    Toast.makeText(ContactsActivity.this, "删除失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                // EMPTY leaves entity holding the list from before the delete, so only the adapter
                // is cleared here.
                case REMOVE_EMPTY:
                    adapter.clearList();
                    Toast.makeText(ContactsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case LOAD_ERROR:
                    Toast.makeText(ContactsActivity.this, "加载失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    public static final int ALTER_SUCCESS = 1111;
    public static final int ALTER_ERROR = 1112;
    public static final int REMOVE_SUCCESS = 1113;
    public static final int REMOVE_ERROR = 1114;
    public static final int REMOVE_EMPTY = 1115;
    private static final int LOAD_ERROR = 1116;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.addActivity(this);
        setContentView(R.layout.contacts);
        initView();
        initData();
        if(mSex.equals("1")){
            sex.setText("男");
        }else if(mSex.equals("2")){
            sex.setText("女");
        }
        // Keeps the keyboard closed when the screen opens, even though the form has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) ;
    }

    private void initView() {
        mBack = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
        sex = (TextView) findViewById(R.id.menbersex);
        sexlin = (LinearLayout) findViewById(R.id.menbersexlin);
        save_ok = (TextView) findViewById(R.id.save_ok);
        menbername = (EditText) findViewById(R.id.menbername);
        menberage = (EditText) findViewById(R.id.menberage);
        menberphone = (EditText) findViewById(R.id.menberphone);
        mAll = (LinearLayout) findViewById(R.id.ly_all);
        listview = (ListView) findViewById(R.id.memberlist);
        mAll.setOnClickListener(this);
        mBack.setOnClickListener(this);
        sexlin.setOnClickListener(this);
        adapter = new ContactsAdapter(this);
        listview.setAdapter(adapter);
    }


    private void initData() {


        sex.setOnClickListener(this);

        save_ok.setOnClickListener(this);
        //加载数据
        sendContactsRequest();
    }


    /*
     * 链接网络
     */
    private void sendContactsRequest() {
        // Runs off the main thread because ApiClient.Post returns the response body synchronously;
        // results reach the UI only through handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    JSONObject req = new JSONObject();
                    // The request is form-encoded: a JSON string under userIdData plus the app's
                    // baseInfo string.
                    req.put("userId", SPUtil.get(ContactsActivity.this, "userId"));
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("userIdData", req.toString()));
                    params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
                    String json = ApiClient.Post("http://members.example/yytc/member/getMembersByUserId.html", params);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jobj = new JSONObject(json);
                        String status = jobj.getString("status");
                        // The response is parsed into ContactsEntity only when status is SUCCESS;
                        // any other status sends a message with what 0.
                        if (status.equals("SUCCESS")) {
                            entity = new Gson().fromJson(json, ContactsEntity.class);
                            msg.what = 1001;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = LOAD_ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 成员修改
     * @param index
     */
    public void alter(int index) {

        // Copies member index of entity.data into the form and keeps it in item, so the next save
        // updates that member by its memberId. Any gender other than 1 is shown as 女.
        item = entity.data.get(index);
        menbername.setText(item.name);
        if(item.gender ==1){
            sex.setText("男");
        }else{
            sex.setText("女");
        }

        menberage.setText(item.age+"");
        menberphone.setText(item.mobile);
    }

    /**
     * 成员删除
     */
    public void remove(final int position) {
        // Deletes the member at position in entity.data on the server. SUCCESS replaces entity
        // with the returned list, EMPTY means no members remain, and any other status or exception
        // reports REMOVE_ERROR. An empty response sends what 0, which the handler ignores.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    JSONObject req = new JSONObject();
                    req.put("memberId", entity.data.get(position).memberId);
                    req.put("userId", SPUtil.get(ContactsActivity.this, "userId"));
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("memberData", req.toString()));
                    params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
                    String json = ApiClient.Post("http://members.example/yytc/member/delete.html", params);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jobj = new JSONObject(json);
                        String status = jobj.getString("status");
                        if (status.equals("SUCCESS")) {
                            entity = new Gson().fromJson(json, ContactsEntity.class);
                            msg.what = REMOVE_SUCCESS;
                        }else if(status.equals("EMPTY")){
                            msg.what = REMOVE_EMPTY;
                        }else{
                            msg.what = REMOVE_ERROR;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = REMOVE_ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.app_headview_back_bg:
                finish();
                break;
            // The gender row and the gender label both hide the keyboard and open the same popup,
            // anchored to the root layout.
            case R.id.menbersexlin:
                InputMethodManager inputmanger1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                new PopupWindowSex(this, mAll);
                break;
            case R.id.menbersex:
                InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                new PopupWindowSex(this, mAll);
                break;
            case R.id.save_ok:
                // Reuses the member loaded by alter so its memberId is kept; otherwise starts a
                // new one.
                if (item == null) {
                    item = new ContactsEntity.Contacts();
                }
                String name = menbername.getText().toString().trim();
                item.name = name;
                // Gender comes from the label text: anything other than 男, including a label never
                // chosen, is saved as 2.
                if(sex.getText().toString().trim().equals("男")){
                    item.gender = 1;
                }else{
                    item.gender = 2;
                }
                String age = menberage.getText().toString().trim();
                // An empty age keeps the item's previous age; non-numeric text would make
                // Integer.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(age)) {
                    item.age = Integer.valueOf(age);
                }
                String mobile = menberphone.getText().toString().trim();
                // Mobile is optional at this step and is only checked with StringUtils.isMobileNO
                // when present. An invalid number stops the save, but name, gender and age have
                // already been written into item.
                if(!TextUtils.isEmpty(mobile)){
                    if(!StringUtils.isMobileNO(mobile)){
                        ViewUtils.getInstance()
                                .createToast(this, "请输入正确的手机号");
                        return;
                    }else{
                        item.mobile = mobile;
                    }

                }

                // Without a stored userId the user is sent to LoginActivity and nothing is saved.
                if(SPUtil.get(this, "userId").equals("")){
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                saveContact();
                break;

        }
    }


    /**
     * 判断保存添加信息，有未填写项时返回true
     */
    private boolean checkInfo() {
        // Returns true and toasts the first empty field, checked in the order name, age, phone, so
        // one message shows per attempt; here the phone is required, unlike in the click handler.
        boolean ret = false;

        if (TextUtils.isEmpty(menbername.getText().toString().trim())
                ) {
            ret = true;

            Toast.makeText(ContactsActivity.this, "请填写成员名字", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(menberage.getText().toString().trim())
                ) {
            ret = true;

            Toast.makeText(ContactsActivity.this, "请填写成员年龄", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(menberphone.getText().toString().trim())){
            ret = true;
            Toast.makeText(ContactsActivity.this, "请填写成员手机号", Toast.LENGTH_SHORT).show();
        }
        return ret;
    }


    /*
     * 保存添加信息
     */
    private void saveContact() {
        //如果判断信息为false继续，为true停止
        if(!checkInfo())
        {
            // Sends item only when checkInfo finds no empty field. On SUCCESS the returned list
            // replaces entity, and ALTER_SUCCESS refreshes the list and clears the form.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        JSONObject req = new JSONObject();
                        // A member without a memberId, that is a new one, is sent with "0".
                        if(!TextUtils.isEmpty(item.memberId)){
                            req.put("memberId", item.memberId);
                        }else{
                            req.put("memberId", "0");
                        }
                        req.put("userId", SPUtil.get(ContactsActivity.this, "userId"));

                        req.put("name", item.name);
                        req.put("gender", item.gender);
                        req.put("age", item.age);
                        req.put("mobile", item.mobile);
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("memberData", req.toString()));
                        params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
                        String json = ApiClient.Post("https://members.example/yytc/member/saveOrUpdateMember.html", params);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jobj = new JSONObject(json);
                            String status = jobj.getString("status");
                            if (status.equals("SUCCESS")) {
                                entity = new Gson().fromJson(json, ContactsEntity.class);
                                msg.what = ALTER_SUCCESS;
                            }else{
                                msg.what = ALTER_ERROR;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = ALTER_ERROR;
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }
    /**
     * 成员性别选择
     */
    public class PopupWindowSex extends PopupWindow {
        /**
         * Full-screen popup shown at the bottom of parent as soon as it is constructed; the empty
         * BitmapDrawable background lets outside touches and Back dismiss it. Choosing a gender
         * sets both mSex and the label text, and the cancel row only dismisses.
         */
        @SuppressLint("InlinedApi")
        public PopupWindowSex(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.pop_sextwo, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            LinearLayout ly_pop_man = (LinearLayout) view.findViewById(R.id.ly_pop_man);
            LinearLayout ly_pop_woman = (LinearLayout) view.findViewById(R.id.ly_pop_woman);
            LinearLayout ly_pop_del = (LinearLayout) view.findViewById(R.id.ly_pop_del);
            ly_pop_man.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSex = "1";
                    sex.setText("男");
                    dismiss();
                }
            });
            ly_pop_woman.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSex = "2";
                    sex.setText("女");
                    dismiss();
                }
            });
            ly_pop_del.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//百度
        MobclickAgent.onPause(this);//友盟
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//百度
        MobclickAgent.onResume(this);//友盟
    }

}
