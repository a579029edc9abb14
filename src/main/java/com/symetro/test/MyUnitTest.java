/*
 * Each test fetches a JSON string from a fixed endpoint with ApiClient.Get, prints it and maps it
 * with Gson onto an entity class, or onto a LinkedList of entities. The mapping of server
 * responses onto those classes is then checked by eye in the device log. No test makes an
 * assertion. Exceptions thrown inside the try blocks are printed rather than rethrown, so a test
 * fails only when something outside those blocks throws.
 */
package com.symetro.test;

import android.test.InstrumentationTestCase;

import com.symetro.entity.HealthDetailEntity;
import com.symetro.entity.HealthDirEntity;
import com.symetro.entity.SeekDurgDetailEntity;
import com.symetro.entity.SelfDirDrugEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.utils.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class MyUnitTest extends InstrumentationTestCase{

	/**
	* @功能描述 测试大病自查直接进入详情
	* @throws Exception
	 */
	public void testSelfDiseaseDetailJson() throws Exception {
		try {
			String url = "http://203.0.113.10/bbq/app/disease/diseaseSurveyReport?uuid=i_358938798732_eyrier3434&diseaseId=22";
			String json = ApiClient.Get(url);
			// The empty-string check skips parsing when ApiClient.Get returns ""; a null return
			// would throw on equals here and be printed by the outer catch.
			if (!json.equals("")) {
				System.out.println(json);
				try {
					Gson gson = new Gson();
					SelfReportEntity entity = gson.fromJson(json, SelfReportEntity.class);
					// getData() is used without a null check, so a response without that object
					// ends in a NullPointerException that the inner catch prints.
					System.out.println(entity.getData().getDiseaseId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @功能描述 获取自查大病json
	* @throws Exception
	 */
	public void testSelfDiseaseListJson() throws Exception {
		String url = "http://203.0.113.10:9080/ceping-web/app/disease/listDiseaseCategory?uuid=t_1213_ddd";
		//连接服务器
		try {
			String json = ApiClient.Get(url);
			if (!json.equals("")) {
				Gson gson = new Gson();
				SelfDirDrugEntity entity = gson.fromJson(json, SelfDirDrugEntity.class);
				// Reads the first list element, so an empty list throws IndexOutOfBoundsException,
				// which the catch below prints.
				System.out.println(entity.getData().getList().get(0).getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @功能描述 辅助种类列表
	* @throws Exception
	 */
	public void testHealthTypeJson() throws Exception {
		String url = "http://203.0.113.10/pms/healthjson!getCategoryByCategoryId.action?cid=faf3bb0e44f99caa0144fa517259001a";
		// Get is called outside the try, so an exception from the request fails the test instead
		// of being printed.
		String json = ApiClient.Get(url);
		System.out.println(json);
		try {
			Gson gson = new Gson();
			HealthDirEntity entity = gson.fromJson(json, HealthDirEntity.class);
			// The name is read but neither printed nor checked, so only a parse or getter
			// exception shows up.
			String categoryName = entity.getCategoryName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @功能描述 辅助用药二级标题下的详情
	* @throws Exception
	 */
	public void testHealthDetailJson() throws Exception {
		String url = "http://203.0.113.10/pms/healthjson!getMedicineByCategoryId.action?cid=faf3bb0e44f99caa0144fa517259001a";
		String json = ApiClient.Get(url);
		System.out.println(json);
		try {
			Gson gson = new Gson();
			
			// The anonymous TypeToken subclass keeps the generic element type past erasure, so
			// Gson builds HealthDetailEntity elements rather than plain maps.
			Type type = new TypeToken<LinkedList<HealthDetailEntity>>(){}.getType();
			LinkedList<HealthDetailEntity> listHealthDetailEntities = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @功能描述 测试按症找药
	* @throws Exception
	 */
	public void testSeekDurgDetailJson() throws Exception {
		String url = "http://203.0.113.10/pms/json!getCategoryByCategoryId.action?cid=faf3bb0e4452d9d5014454f2cb25002a";
		String json = ApiClient.Get(url);
		System.out.println(json);
		try {
			Gson gson = new Gson();
			SeekDurgDetailEntity seek = gson.fromJson(json, SeekDurgDetailEntity.class);
			
			// Prints the same text sections that AutoCompleteViewActivity.displayDetail tests for
			// emptiness when it decides which pages to show.
			System.out.println("getSelfMedicineGuideLink:" + seek.getSelfMedicineGuideLink());
			System.out.println("getSymptomDesc:" + seek.getSymptomDesc());
			System.out.println("getChineseMedicalScience:" + seek.getChineseMedicalScience());
			System.out.println("getWestMedicalScience:" + seek.getWestMedicalScience());
			System.out.println("getClinicalTreatment:" + seek.getClinicalTreatment());
			System.out.println("guide:" + seek.getGuide());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* @功能描述 通过二级标题获取详情
	* @throws Exception
	 */
	public void testSeekDurgTypeJson() throws Exception {
		// Uses a second id parameter, scid, and maps the response onto the same
		// SeekDurgDetailEntity; the result is not inspected.
		String url = "http://203.0.113.10/pms/json!getCategoryByCategoryIdAndParam.action?cid=faf3bb0e4452d9d5014454f2cb25002a&scid=faf3bb0e4452d9d5014454fc2e29002e";
		String json = ApiClient.Get(url);
		try {
			Gson gson = new Gson();
			SeekDurgDetailEntity seek = gson.fromJson(json, SeekDurgDetailEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
