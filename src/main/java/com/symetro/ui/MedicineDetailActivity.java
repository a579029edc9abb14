/*
 * Shows, creates, edits and deletes one medicine reminder: name, dose, dosage form, reminder
 * times, reminder type, interval, repeat count and message text. When launched with a "medicine"
 * extra, it loads the stored reminder on a background thread. Save and delete also run on
 * background threads and post their outcome codes to the handler, which hides the progress bar and
 * then updates views or finishes on the main thread. Shared state is the time list, the four
 * selected option positions and the fetched detail entity. Option positions are zero-based indexes
 * into label arrays and travel to and from the server as position + 1.
 */
package com.symetro.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.TimeAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.MedicineEntity.Medicine;
import com.symetro.entity.NotifyDetailEntity;
import com.symetro.entity.NotifyDetailEntity.ItemTime;
import com.symetro.entity.TimeEntity;
import com.symetro.utils.ApiClient;
import com.symetro.view.CustomListView;
import com.symetro.view.MedicineInfoDialog;
import com.symetro.view.MedicineInfoDialog.OnConfirmListener;
import com.symetro.view.MyTimePickerDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the form fields; the back and delete header buttons
 * get separate anonymous listeners in initView.
 */
public class MedicineDetailActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Message codes for the load and delete outcomes; the save outcomes use the literal codes 1000
     * (failure) and 1001 (success) in the same handler.
     */
    public static final int DATA_SUCCESS = 1110;
    public static final int DELETE_SUCCESS = 1111;
    public static final int DELETE_ERROR = 1112;

    /**
     * Replaced on every option click; each confirm listener dismisses the dialog through this
     * field.
     */
    private MedicineInfoDialog dialog;

    private ImageView back;
    private ImageView right;

    private EditText medicine_name;
    private CustomListView listview;
    private TextView add_time;
    private TextView add_time1;
    private EditText medicine_count;
    private TextView medicine_type;
    private TextView notify_type;
    private TextView notify_space;
    private TextView repeat_count;
    private EditText medicine_info;
    private TextView save;
    private TextView cancel;
    private LinearLayout mConteLin;
    private ProgressBar bar;

    private TimeAdapter adapter;

    /**
     * Calendar snapshot taken on each add-time click; nHour and nMinute hold its 24-hour hour and
     * minute as the picker's starting value.
     */
    private Calendar cal;
    private int nHour;
    private int nMinute;

    /**
     * Dosage-form labels. The selected index plus one is sent as medicamentId, and a loaded
     * medicamentId minus one picks the label, e.g. medicamentId 3 shows index 2.
     */
    private String[] medicine_type_infos = new String[]{"帖", "片", "粒", "袋",
            "丸", "支", "桶", "瓶", "胶囊", "帖", "毫升", "MG", "ML", "其他"};
    /**
     * Reminder-type labels, mapped to remindType the same way: index 0 is remindType 1.
     */
    private String[] notify_type_infos = new String[]{"短信", "站内(自己)"};
    /**
     * Interval labels; the index plus one is sent as intervalId.
     */
    private String[] notify_space_infos = new String[]{"当天", "1天", "2天", "3天",
            "4天", "5天", "6天", "一周",};
    /**
     * Repeat-count choices; the field shows index + 1 as a plain number rather than the label, so
     * index 0 displays "1".
     */
    private String[] repeat_count_infos = new String[]{"当天", "1天", "2天", "3天",
            "4天", "5天", "6天", "7天", "8天", "9天", "10天", "11天", "12天", "13天",
            "14天"};

    /**
     * Zero-based selections. The medicine type starts at index 1, so an untouched form saves
     * medicamentId 2, while the other three save 1.
     */
    private int medicine_type_position = 1;
    private int notify_type_position = 0;
    private int notify_space_position = 0;
    private int repeat_count_position = 0;

    /**
     * Created in initData; loaded times are appended to it, and picked times are added only after
     * the spacing check in onClick.
     */
    private ArrayList<TimeEntity> list;
    /**
     * Existing reminder passed in the "medicine" extra; null means a new reminder, which blocks
     * delete and sends id 0 on save.
     */
    private Medicine entity;
    private String memberId;

    /**
     * Written by the load thread before it posts DATA_SUCCESS, and read only by the handler for
     * that code.
     */
    private NotifyDetailEntity detailEntity;//服用药详情

    /**
     * Built during construction with the no-argument constructor, so it is bound to the
     * constructing thread's looper, the main thread for an activity. Worker threads hand their
     * results to the UI this way. Every message hides the progress bar first; a message whose what
     * was never set (0) does nothing else.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            bar.setVisibility(View.GONE);
            switch (msg.what) {
                // 1000 and 1001 come from saveNotify; success closes the screen, while failure
                // keeps the form open for another try.
                case 1000:
                    Toast.makeText(MedicineDetailActivity.this, "保存失败,请重试",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1001:
                    Toast.makeText(MedicineDetailActivity.this, "保存成功",
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Fills the form from the loaded record. Each remind time is split on ":" into the
                // hour and minute strings that TimeEntity stores, e.g. "08:30" gives "08" and
                // "30".
                case DATA_SUCCESS:
                    medicine_name.setText(detailEntity.data.medicamentName);
                    if (detailEntity.data.remindTimes != null && detailEntity.data.remindTimes.size() > 0) {
                        for (ItemTime item : detailEntity.data.remindTimes) {
                            String[] times = item.time.split(":");
                            TimeEntity timeEntity = new TimeEntity();
                            timeEntity.hour = times[0];
                            timeEntity.minute = times[1];
                            list.add(timeEntity);
                        }
                        // setList is called again after every change to list so the adapter shows
                        // the current times.
                        adapter.setList(list);
                    }
                    medicine_count.setText(detailEntity.data.medicamentCount + "");

                    // Server ids are one-based and the label arrays zero-based, hence the minus
                    // one; saveNotify sends the same positions back plus one.
                    medicine_type_position = detailEntity.data.medicamentId - 1;
                    medicine_type.setText(medicine_type_infos[medicine_type_position]);//药物剂型
                    notify_type_position = detailEntity.data.remindType - 1;
                    notify_type.setText(notify_type_infos[notify_type_position]);//提醒类型

                    notify_space_position = detailEntity.data.intervalId - 1;
                    notify_space.setText(notify_space_infos[notify_space_position]);//提醒间隔

                    repeat_count_position = detailEntity.data.repetitionCount - 1;
                    // Shows repetitionCount itself, since position + 1 undoes the minus one above.
                    repeat_count.setText((repeat_count_position + 1) + "");//重复次数
                    medicine_info.setText(detailEntity.data.remindContent);
                    break;
                // Both delete outcomes close the screen; only the toast differs.
                case DELETE_SUCCESS:
                    Toast.makeText(MedicineDetailActivity.this, "删除成功",
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case DELETE_ERROR:
                    Toast.makeText(MedicineDetailActivity.this, "删除失败",
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app comes from BaseActivity; the activity registers itself there before building its
        // views.
        this.app.addActivity(this);
        setContentView(R.layout.medicine_detail);
        // initView must come first, because initData may start a load whose result the handler
        // writes into views and the adapter created there.
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.head_back);
        right = (ImageView) findViewById(R.id.head_right);
        medicine_name = (EditText) findViewById(R.id.medicine_name);
        listview = (CustomListView) findViewById(R.id.times);
        add_time = (TextView) findViewById(R.id.add_time);
        add_time1 = (TextView) findViewById(R.id.add_time1);
        medicine_count = (EditText) findViewById(R.id.medicine_count);
        // Default dose of 1 and a default reminder message, both overwritten when a stored record
        // loads.
        medicine_count.setText("1");
        medicine_type = (TextView) findViewById(R.id.medicine_type);
        notify_type = (TextView) findViewById(R.id.notify_type);
        notify_space = (TextView) findViewById(R.id.notify_space);
        repeat_count = (TextView) findViewById(R.id.repeat_count);
        medicine_info = (EditText) findViewById(R.id.medicine_info);
        medicine_info.setText("记得按时吃药啊!");
        mConteLin = (LinearLayout) findViewById(R.id.repeat_count_lin);
        save = (TextView) findViewById(R.id.save);
        cancel = (TextView) findViewById(R.id.cancel);
        // Both the repeat-count row and its text view open the same repeat-count dialog in
        // onClick.
        mConteLin.setOnClickListener(this);
        add_time1.setOnClickListener(this);
        add_time.setOnClickListener(this);
        medicine_type.setOnClickListener(this);
        notify_type.setOnClickListener(this);
        notify_space.setOnClickListener(this);
        repeat_count.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        bar = (ProgressBar) findViewById(R.id.bar);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is only possible for a reminder passed in by the caller; a new, unsaved
                // one has no id to send.
                if (entity != null) {

                    deleteNotify();
                } else {
                    Toast.makeText(MedicineDetailActivity.this, "请先保存", Toast.LENGTH_SHORT).show();
                }

            }
        });
        adapter = new TimeAdapter(this);
        listview.setAdapter(adapter);
    }

    private void initData() {
        // memberId is sent with save and delete; the medicine extra decides between editing and
        // creating.
        memberId = getIntent().getStringExtra("memberId");
        entity = (Medicine) getIntent().getSerializableExtra("medicine");
        list = new ArrayList<TimeEntity>();
        if (entity != null) {

            // Only an existing reminder is fetched; a new one keeps the defaults set in initView.
            getData();
        }
    }


    /**
     * Loads the stored reminder by its id off the main thread. The message starts with what 0 and
     * becomes DATA_SUCCESS only for a non-empty reply with status "SUCCESS". An empty reply, any
     * other status or an exception leaves it 0, so the handler just hides the progress bar.
     */
    private void getData() {
        bar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    JSONObject req = new JSONObject();
                    req.put("useMedicineRemindId", entity.useMedicineRemindId);//数据Id
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The id travels as a JSON string inside a single form field.
                    params.add(new BasicNameValuePair("useMedicineRemindData", req.toString()));
                    String json = ApiClient
                            .Post("http://api.example/ghjh/yytc/remind/getuseMedicineRemindById.html", params);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        if (object.getString("status").equals("SUCCESS")) {
                            //json数据解析为实体类
                            detailEntity = new Gson().fromJson(json, NotifyDetailEntity.class);
                            msg.what = DATA_SUCCESS;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * Dispatches clicks from the views registered in initView. Each option field opens a
     * MedicineInfoDialog preselected at its current position, and confirming stores the chosen
     * index and updates the shown text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_time:
                // The picker opens at the current time in 24-hour mode.
                cal = Calendar.getInstance();
                nHour = cal.get(Calendar.HOUR_OF_DAY);
                nMinute = cal.get(Calendar.MINUTE);
                new MyTimePickerDialog(MedicineDetailActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                // Compares times as minutes since midnight and refuses one within
                                // 10 minutes of any listed time. With 08:05 (485) listed, 08:12
                                // (492) differs by 7 and is refused, while 08:15 (495) differs by
                                // 10 and is added.
                                boolean falg = false;
                                TimeEntity item = null;
                                if (list.size() > 0) {
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        item = (TimeEntity) iterator.next();
                                        int mHour = Integer.valueOf(item.hour);
                                        int mMinute = Integer
                                                .valueOf(item.minute);
                                        if (Math.abs((mHour * 60 + mMinute)
                                                - (hourOfDay * 60 + minute)) < 10
                                                || Math.abs((hourOfDay * 60 + minute)
                                                - (mHour * 60 + mMinute)) < 10) {
                                            falg = true;
                                            break;
                                        }
                                    }
                                }
                                if (!falg) {
                                    item = new TimeEntity();
                                    // Zero-pads to two digits so saved times read like "07:05",
                                    // the same form the load path splits.
                                    if (hourOfDay < 10) {
                                        item.hour = "0" + hourOfDay;
                                    } else {
                                        item.hour = hourOfDay + "";
                                    }
                                    if (minute < 10) {
                                        item.minute = "0" + minute;
                                    } else {
                                        item.minute = minute + "";
                                    }
                                    list.add(item);
                                    adapter.setList(list);
                                } else {
                                    Toast.makeText(MedicineDetailActivity.this,
                                            "提醒时间间隔大于十分钟", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }, nHour, nMinute, true).show();

                break;
            // Second add-time control; it applies the same 10-minute spacing check and padding as
            // add_time.
            case R.id.add_time1:
                cal = Calendar.getInstance();
                nHour = cal.get(Calendar.HOUR_OF_DAY);
                nMinute = cal.get(Calendar.MINUTE);
                new MyTimePickerDialog(MedicineDetailActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                boolean falg = false;
                                TimeEntity item = null;
                                if (list.size() > 0) {
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        item = (TimeEntity) iterator.next();
                                        int mHour = Integer.valueOf(item.hour);
                                        int mMinute = Integer
                                                .valueOf(item.minute);
                                        if (Math.abs((mHour * 60 + mMinute)
                                                - (hourOfDay * 60 + minute)) < 10
                                                || Math.abs((hourOfDay * 60 + minute)
                                                - (mHour * 60 + mMinute)) < 10) {
                                            falg = true;
                                            break;
                                        }
                                    }
                                }
                                if (!falg) {
                                    item = new TimeEntity();
                                    if (hourOfDay < 10) {
                                        item.hour = "0" + hourOfDay;
                                    } else {
                                        item.hour = hourOfDay + "";
                                    }
                                    if (minute < 10) {
                                        item.minute = "0" + minute;
                                    } else {
                                        item.minute = minute + "";
                                    }
                                    list.add(item);
                                    adapter.setList(list);
                                } else {
                                    Toast.makeText(MedicineDetailActivity.this,
                                            "提醒时间间隔小于十分钟", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }, nHour, nMinute, true).show();

                break;
            // The chosen position is kept as an index and turned into medicamentId only at save
            // time.
            case R.id.medicine_type:
                dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
                dialog.setContent("服用剂型");
                dialog.setList(medicine_type_infos, medicine_type_position);
                dialog.setOnConfirmListener(new OnConfirmListener() {

                    @Override
                    public void onConfirm(int positon) {
                        medicine_type_position = positon;
                        medicine_type
                                .setText(medicine_type_infos[medicine_type_position]);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.notify_type:
                dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
                dialog.setContent("提醒类型");
                dialog.setList(notify_type_infos, notify_type_position);
                dialog.setOnConfirmListener(new OnConfirmListener() {

                    @Override
                    public void onConfirm(int positon) {
                        notify_type_position = positon;
                        notify_type
                                .setText(notify_type_infos[notify_type_position]);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.notify_space:
                dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
                dialog.setContent("提醒间隔");
                dialog.setList(notify_space_infos, notify_space_position);
                dialog.setOnConfirmListener(new OnConfirmListener() {

                    @Override
                    public void onConfirm(int positon) {
                        notify_space_position = positon;
                        notify_space
                                .setText(notify_space_infos[notify_space_position]);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // The row and the text view give the same result; the field shows the position plus
            // one.
            case R.id.repeat_count_lin:
                dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
                dialog.setContent("重复次数");
                dialog.setList(repeat_count_infos, repeat_count_position);
                dialog.setOnConfirmListener(new OnConfirmListener() {

                    @Override
                    public void onConfirm(int positon) {
                        repeat_count_position = positon;
                        repeat_count.setText((repeat_count_position + 1) + "");
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.repeat_count:
                dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
                dialog.setContent("重复次数");
                dialog.setList(repeat_count_infos, repeat_count_position);
                dialog.setOnConfirmListener(new OnConfirmListener() {

                    @Override
                    public void onConfirm(int positon) {
                        repeat_count_position = positon;
                        repeat_count.setText((repeat_count_position + 1) + "");
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.save:
                saveNotify();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Returns true when the form is incomplete, after a toast for the first missing item. The
     * checks run in this order: name, dose, message, then at least one time. Dose is only checked
     * for being blank, so non-numeric text passes here.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(medicine_name.getText().toString().trim())) {
            Toast.makeText(this, "填写药品名称", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(medicine_count.getText().toString().trim())) {
            Toast.makeText(this, "填写服用剂量", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(medicine_info.getText().toString().trim())) {
            Toast.makeText(this, "填写提醒内容", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (list.size() == 0) {
            Toast.makeText(this, "填写提醒时间", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void saveNotify() {
        // Nothing is sent unless checkInfo found every required field filled.
        if (!checkInfo()) {
            bar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        JSONObject req = new JSONObject();
                        if (list != null && list.size() > 0) {
                            // Times go out as a JSON array of {"time":"HH:mm"} objects, serialised
                            // to a string and nested inside the request object.
                            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                            for (TimeEntity item : list) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("time",
                                        new StringBuilder().append(item.hour)
                                                .append(":").append(item.minute)
                                                .toString());
                                mapList.add(map);
                            }
                            String infos = new Gson().toJson(mapList);
                            req.put("remindTimesString", infos);
                        }
                        req.put("medicamentName", medicine_name.getText()
                                .toString().trim());//药物名称
                        // Integer.valueOf throws on text that is not a whole number; the catch
                        // below reports that as a save failure (1000).
                        req.put("medicamentCount", Integer.valueOf(medicine_count.getText()
                                .toString().trim()));//服用数量
                        req.put("medicamentId", medicine_type_position + 1);//药物剂型
                        req.put("remindType", notify_type_position + 1);//提醒类型
                        req.put("intervalId", notify_space_position + 1);//提醒间隔
                        req.put("repetitionCount", repeat_count_position + 1);//重复次数
                        req.put("remindContent",
                                medicine_info.getText().toString().trim());/**提醒内容**/
                        req.put("memberId", memberId);//用户id
                        // Existing reminders send their id and new ones send 0; the same endpoint
                        // is called in both cases.
                        if (entity != null) {
                            req.put("useMedicineRemindId", entity.useMedicineRemindId);//数据id
                        } else {
                            req.put("useMedicineRemindId", 0);
                        }
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("useMedicineData", req.toString()));
                        // Only the save request adds the baseInfo field from AppContext.
                        params.add(new BasicNameValuePair("baseInfo",
                                AppContext.getInstance().getBaseInfo()));
                        String json = ApiClient
                                .Post("http://api.example/ghjh/yytc/remind/saveOrUpdate.html", params);
                        // An empty reply leaves what at 0, so the handler only hides the progress
                        // bar, without a toast.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject object = new JSONObject(json);
                            if (object.getString("status").equals("SUCCESS")) {
                                msg.what = 1001;
                            } else {
                                msg.what = 1000;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 1000;
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Reached only from the header button when entity is non-null, so its id can be read on the
     * worker thread. A non-"SUCCESS" status or an exception is reported as DELETE_ERROR; an empty
     * reply leaves what at 0.
     */
    private void deleteNotify() {
        bar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    JSONObject req = new JSONObject();
                    req.put("memberId", memberId);
                    req.put("useMedicineRemindId", entity.useMedicineRemindId);//数据id
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("useMedicineData", req.toString()));
                    String json = ApiClient
                            .Post("http://api.example/ghjh/yytc/remind/delete.html", params);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        if (object.getString("status").equals("SUCCESS")) {
                            msg.what = DELETE_SUCCESS;
                        } else {
                            msg.what = DELETE_ERROR;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = DELETE_ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Forwards the resume to both statistics services after the superclass call.
     */
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    /**
     * Pause counterpart of onResume, calling the same services in the same order.
     */
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
