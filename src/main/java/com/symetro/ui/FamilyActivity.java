/*
 * Shows a menu of four image tiles plus a header bar, and sends one page-visit log record when the
 * screen is created. Tapping a tile checks for a network connection. If there is one, it opens
 * FamilyTransformWebActivity with a fixed title and page address as intent extras. If not, it
 * shows the no-network toast. Tapping the header closes the screen, and onResume/onPause report
 * the screen to two analytics agents.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

/*
 * 家庭药箱页面
 * */
public class FamilyActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Tile views; onClick tells them apart by view id, not by which field holds them.
	 */
	private ImageView OidImage,PlaneImage,familyImage,BodyImage;
	/**
	 * Header area; tapping it finishes the activity.
	 */
	private RelativeLayout RelativeBy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because findViewById would return null and the
		// setOnClickListener calls would throw.
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.jitin_layout);
		initView();
		initLog();	
	}

    /**
     * Registers this activity as the listener for all five views, so every id bound here needs a
     * matching case in onClick or the tap falls to the ignoring default.
     */
    private void initView(){		

    	BodyImage = (ImageView)this.findViewById(R.id.imageerzi);
    	OidImage = (ImageView)this.findViewById(R.id.imagelaoren);
    	familyImage = (ImageView)this.findViewById(R.id.imagejia);
    	PlaneImage = (ImageView)this.findViewById(R.id.imagefei);
    	RelativeBy = (RelativeLayout)this.findViewById(R.id.app_headview_back_bg);
		PlaneImage.setOnClickListener(this);		
		familyImage.setOnClickListener(this);		
	    OidImage.setOnClickListener(this);
	    BodyImage.setOnClickListener(this);
	    RelativeBy.setOnClickListener(this);

	}
    private void initLog(){
    	// An empty stored userId means no one is logged in, so the else branch logs user id "0".
    	// Otherwise both calls send the same record with the device id, app version and a device
    	// string built from manufacturer, model and OS release.
    	if(!SPUtil.get(mContext, "userId").equals("")){
    		 CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "medicationproject", "allpages", SPUtil.get(mContext, "userId") , PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+Build.MANUFACTURER +",phoneModel:"+ Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null, null);
    	}else{
    		 CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "medicationproject", "allpages", "0" , PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+Build.MANUFACTURER +",phoneModel:"+ Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null, null);
    	 }
    }
    @Override
    public void onClick(View v) {

			// Each tile case follows the same steps: check connectivity, then put the two extras
			// that FamilyTransformWebActivity.initData reads back under the same keys.
			switch(v.getId()){
			case R.id.app_headview_back_bg:
				finish();	
				break;
			case R.id.imageerzi:
				// The target screen loads a remote page, so without a connection the user only
				// gets the toast and stays here.
				if(ApiClient.isNetworkConnected(FamilyActivity.this)){
					// 转移到家庭页面
					Intent intenter = new Intent (FamilyActivity.this,FamilyTransformWebActivity.class);
					// Becomes the header text of the web screen; the key "webview_title" must
					// match the one read in initData.
					intenter.putExtra("webview_title", "小儿常备");
					intenter.putExtra("webview_url", "http://app.medkit.example/jtyx/jtyx202/baby.html");
					startActivity(intenter);	
					}else {
						Toast.makeText(FamilyActivity.this, this.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.imagelaoren:
				if(ApiClient.isNetworkConnected(FamilyActivity.this)){
					// 转移到家庭页面
					Intent intentlao = new Intent (FamilyActivity.this,FamilyTransformWebActivity.class);
					intentlao.putExtra("webview_title", "老人常备");
					intentlao.putExtra("webview_url", "http://app.medkit.example/jtyx/jtyx202/old.html");
					startActivity(intentlao);	
					}else {
						Toast.makeText(FamilyActivity.this, this.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.imagejia:
				if(ApiClient.isNetworkConnected(FamilyActivity.this)){
					// 转移到家庭页面
					Intent intentjia = new Intent (FamilyActivity.this,FamilyTransformWebActivity.class);
					intentjia.putExtra("webview_title", "家庭必备");
					intentjia.putExtra("webview_url", "http://app.medkit.example/jtyx/jtyx202/family.html");
					startActivity(intentjia);	
					}else {
						Toast.makeText(FamilyActivity.this, this.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.imagefei:
				if(ApiClient.isNetworkConnected(FamilyActivity.this)){
					// 转移到家庭页面
					Intent intentfei = new Intent (FamilyActivity.this,FamilyTransformWebActivity.class);
					intentfei.putExtra("webview_title", "外出旅游常备");
					intentfei.putExtra("webview_url", "http://app.medkit.example/jtyx/jtyx202/travel.html");
					startActivity(intentfei);	
					}else {
						Toast.makeText(FamilyActivity.this, this.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					}
				break;
			// Any other clicked id is ignored.
			default:
				break;
			}
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Must stay paired with the onPause calls below so the analytics agents can measure time
		// on screen.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
