/*
 * Runs a multiple-choice quiz in a single activity that swaps whole layouts instead of opening new
 * screens. showSem lists semesters from resource arrays, and showSectionLayout lists the topics of
 * the chosen semester. A tap on a topic starts a Test task that posts the topic to a server and
 * parses its question list. When parsing succeeds, onLoadTest switches to the test layout, the
 * option and navigation handlers record responses and move test.currques, and submitTest tallies a
 * Result into the result panel. Views, the current Test and the ad request are activity fields
 * shared by these steps, so each screen rebinds its views after setContentView.
 */
package com.belromex.iticopa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	GridView gv;
	ListView lv;
	LinearLayout semLayout,resultLayout;
	RelativeLayout testLayout;
	TextView tvTime,tvCorrAns,tvTotal,tvTestName,qlbl,semStatus,topStatus,tvTotalQuesVsCurrent;
	TextView tvNotAns, tvCorrect, tvWrong;
	LinearLayout topLayout;
	private RadioButton r1,r2,r3,r4;
	private Button submittest,starttest;
	private Button nextbtn,prebtn;
	private Button btnRetry;
    /**
     * Replaced on every topic tap; it holds the question list and the current index that all
     * test-screen handlers read and change.
     */
    Test test;
    Result result;
    CountDownTimer cdt;
    private RadioGroup rg;
    private ProgressBar progBar;
	private View progBarView;
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * Built once in showSem and reused by submitTest, so showSem must run before any result is
     * shown; onCreate makes that call first.
     */
    AdRequest adRequest;


	AdView mAdView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSem();
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

	}
	/**
	 * Wrapping the send intent in a chooser makes the user pick the target app each time instead
	 * of using a remembered default.
	 */
	public void shareApp(View view){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "COPA ITI APP");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Computer Operator And Programming Assistant APP \n" +"This Apps helps you to prepare for Your NCVT/SCVT Exam.There are Multiple Choice Questions based on Current Syllabus\n"+" Download App Now from \n https://play.google.com/store/apps/details?id=com.belromex.iticopa");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share link!"));
	}

	public void showSem(){
		// Each call inflates the main layout again and rebinds every view field set here; the back
		// buttons rely on this to reset the screen.
		setContentView(R.layout.activity_main);
		mAdView=(AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);


		semLayout = (LinearLayout)findViewById(R.id.semLayout);
		topLayout = (LinearLayout)findViewById(R.id.topLayout);
		topStatus = (TextView)findViewById(R.id.topStatus);
		semStatus = (TextView)findViewById(R.id.semStatus);
		// semList, semId and semicon are parallel arrays read by the same position; semList sets
		// the count, so the other two need at least that many entries.
		final TypedArray ArrayIcon=getResources().obtainTypedArray(R.array.semicon);
		final String[] semList=getResources().getStringArray(R.array.semList);
		final int[] semId=getResources().getIntArray(R.array.semId);
		final int maxSem=semList.length;

		final int[] semImages = new int[maxSem];
		
		for(int i=0;i<maxSem;i++)
		{
			// getResourceId gives -1 when slot i holds no resource.
			semImages[i]=ArrayIcon.getResourceId(i,-1);
		}
		// Recycled only after every id has been copied into semImages, because a TypedArray must
		// not be read after recycling.
		ArrayIcon.recycle();
		gv=(GridView) findViewById(R.id.gridView);
		CustomAdapter adapter = new CustomAdapter(this,semList,semImages,false);		
		gv.setAdapter(adapter);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, final View view,
		          int position, long id) {
		        // position indexes the parallel arrays, and semId[position] decides which topic
		        // set showSectionLayout loads.
		        showSectionLayout(semId[position],semList[position]);
		        // The topic list sits in the same layout, so hiding semLayout and showing
		        // topLayout swaps panels without inflating anything.
		        semLayout.setVisibility(View.GONE);
		      	topLayout.setVisibility(View.VISIBLE);
		      }
		    });


	}

	public void showSectionLayout(int semid,String sem){
		
		lv = (ListView) findViewById(R.id.listView);
		topStatus.setText(sem);
		String[] topList,topListEng;
		int[] topId;
		int maxTop;
		TypedArray ArrayIcon;

		// Only semid 1 selects the first topic set; every other id, including unknown ones, falls
		// through to the second set.
		if(semid==1){
			ArrayIcon = getResources().obtainTypedArray(R.array.topicicon1);
			topList=getResources().getStringArray(R.array.topic1);
			topListEng=getResources().getStringArray(R.array.topicEng1);
			topId=getResources().getIntArray(R.array.topid1);
			maxTop=topList.length;
		}else{
			ArrayIcon = getResources().obtainTypedArray(R.array.topicicon2);
			topList=getResources().getStringArray(R.array.topic2);
			topListEng=getResources().getStringArray(R.array.topicEng2);
			topId=getResources().getIntArray(R.array.topid2);
			maxTop=topList.length;
		}

		
		
		final int[] topImages = new int[maxTop];
		
		for(int i=0;i<maxTop;i++)
		{
			topImages[i]=ArrayIcon.getResourceId(i,-1);
		}
		ArrayIcon.recycle();

		lv = (ListView) findViewById(R.id.listView);
		// The same topImages array fills both image parameters of the adapter.
		CustomAdapter adapter = new CustomAdapter(this,topList,topImages,topListEng,topImages,true);		
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, final View view,
		          int position, long id) {
		        
		    	  // testid is the zero-based row; loadTest adds 1, so the third row (position 2)
		    	  // requests test 3.
		    	  loadTest(topId[position],topList[position],position);
		    	  
		       }
		    });
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.drawable.back);
		toolbar.setNavigationOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
		        	  // Back returns to the semester grid by rebuilding it through showSem.
		        	  showSem();
					}
				}
		);


	}
	public void loadTest(int topid,String topic,int testid){
		// A new Test is made per tap because an AsyncTask instance can execute only once; this
		// also drops any earlier question list.
		test = new Test(topStatus,topid,topic,testid+1);
		test.execute();
	}

	/**
	 * Fills the screen from quesList[cur_q], but the heading number comes from test.currques, so
	 * callers pass test.currques to keep the two in step. The correct-answer line is filled here
	 * but stays hidden until an option is tapped.
	 */
	public void displayQuestion(int cur_q){

		tvCorrAns.setVisibility(View.GONE);
		qlbl.setText("Q."+(test.currques+1)+".  "+test.quesList.get(cur_q).getQ());
			r1.setText(test.quesList.get(cur_q).getA());
			r2.setText(test.quesList.get(cur_q).getB());
			r3.setText(test.quesList.get(cur_q).getC());
			r4.setText(test.quesList.get(cur_q).getD());

		// ans picks which option text goes into the hidden answer line; a value other than A to D
		// leaves that line showing its previous text.
		if(test.quesList.get(cur_q).getAns().equals("A")){
			tvCorrAns.setText("A. "+test.quesList.get(cur_q).getA());
		}else if(test.quesList.get(cur_q).getAns().equals("B")){
			tvCorrAns.setText("B. "+test.quesList.get(cur_q).getB());
		}else if(test.quesList.get(cur_q).getAns().equals("C")){
			tvCorrAns.setText("C. "+test.quesList.get(cur_q).getC());
		}else if(test.quesList.get(cur_q).getAns().equals("D")){
			tvCorrAns.setText("D. "+test.quesList.get(cur_q).getD());
		}
		tvTotalQuesVsCurrent.setText((cur_q+1) + " Out Of " + test.maxq);


			// an unanswered question has a null response, which lands in the catch
			try{
				// matches with (.*)X(.*) acts as a contains test, so a stored "A" checks r1.
				if(test.quesList.get(cur_q).getResponse().matches("(.*)A(.*)")){
					r1.setChecked(true);
				}else if(test.quesList.get(cur_q).getResponse().matches("(.*)B(.*)")){
					r2.setChecked(true);
				}else if(test.quesList.get(cur_q).getResponse().matches("(.*)C(.*)")){
					r3.setChecked(true);
				}else if(test.quesList.get(cur_q).getResponse().matches("(.*)D(.*)")){
					r4.setChecked(true);
				}
			}catch(Exception e){
				// The RadioGroup would otherwise keep the previous question's selection, because
				// only the button texts change between questions.
				rg.clearCheck();

			}
	}
	
	/**
	 * Order matters: the layout must be set and the views bound before displayQuestion uses them.
	 * quesList needs at least one entry here, or get(0) throws; Test treats an empty list as an error.
	 */
	public void onLoadTest(String topics){

		// Reset before the views are bound so that displayQuestion starts at the first question.
		test.currques=0;
		setContentView(R.layout.activity_test);
		resultLayout=(LinearLayout)findViewById(R.id.resultLayout);
		testLayout = (RelativeLayout)findViewById(R.id.testLayout);
		qlbl = (TextView)findViewById(R.id.textView1);
		r1=(RadioButton)findViewById(R.id.radio0);
		r2=(RadioButton)findViewById(R.id.radio1);
		r3=(RadioButton)findViewById(R.id.radio2);
		r4=(RadioButton)findViewById(R.id.radio3);


		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		tvCorrAns = (TextView)findViewById(R.id.corrAns);
		submittest=(Button)findViewById(R.id.btnsub);
		prebtn=(Button)findViewById(R.id.btnpre);
		nextbtn=(Button)findViewById(R.id.btnnext);
		tvTotalQuesVsCurrent = (TextView)findViewById(R.id.totalquestion);
		displayQuestion(test.currques);

		tvTime = (TextView)findViewById(R.id.timebar);
		// tvTime carries the topic name here; submitTest later copies it into the result heading.
		tvTime.setText(topics);
		// With maxq 10 this reads "1 Out Of 10" on entry.
		tvTotalQuesVsCurrent.setText((test.currques+1) + " Out Of " + test.maxq);

		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.drawable.back);
		toolbar.setNavigationOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showSem();
					}
				}
		);



	}


	
	/**
	 * Each option handler overwrites the current question's response, so the last tap wins, and it
	 * shows the correct answer at once.
	 */
	public void clickOptCorrectA(View view){
		test.quesList.get(test.currques).setResponse("A");
		tvCorrAns.setVisibility(View.VISIBLE);
	}
	public void clickOptCorrectB(View v){
		test.quesList.get(test.currques).setResponse("B");
		tvCorrAns.setVisibility(View.VISIBLE);
	}
	public void clickOptCorrectC(View v){
		test.quesList.get(test.currques).setResponse("C");
		tvCorrAns.setVisibility(View.VISIBLE);
	}
	public void clickOptCorrectD(View v){
		test.quesList.get(test.currques).setResponse("D");
		tvCorrAns.setVisibility(View.VISIBLE);
	}

	public void previousQuestion(View v){
		// Stops at index 0, so Previous on the first question does nothing.
		if(test.currques>0){
			test.currques--;
			displayQuestion(test.currques);
		}
	}
	
	public void nextQuestion(View v){
		// The index never passes maxq-1.
		if(test.currques<(test.maxq-1)){
			test.currques++;
			displayQuestion(test.currques);
		}

				// Once the index is at the last question, submit appears and the counter hides;
				// with maxq 10 that happens on the click from index 8 to 9, and with maxq 1 on the
				// first click without moving.
				if(test.currques==(test.maxq-1)){
					submittest.setVisibility(View.VISIBLE);
					tvTotalQuesVsCurrent.setVisibility(View.GONE);
				}
	}

	
	public void submitTest(View view){
		// Results appear in the same layout: the result panel is shown and the test panel hidden,
		// and getResult must run before result is read.
		resultLayout.setVisibility(View.VISIBLE);
		testLayout.setVisibility(View.GONE);

		tvNotAns = (TextView)findViewById(R.id.notansq);
		tvTestName = (TextView)findViewById(R.id.testname);
		tvCorrect = (TextView)findViewById(R.id.correctq);
		tvWrong = (TextView)findViewById(R.id.wrongq);
		tvTotal = (TextView)findViewById(R.id.totalq);
		
		tvTestName.setText(tvTime.getText());

		mAdView=(AdView) findViewById(R.id.adView);
		getResult();
		tvCorrect.setText("Correct Question     " + result.correctQuestion );
		tvWrong.setText("Wrong Question      " + result.wrongQuestion);
		tvNotAns.setText("Question Not Attempted      " + result.notAnswer);
		tvTotal.setText("Total Question      " + result.totalQuestion);

		// Reuses the request built in showSem for the result-panel ad.
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * Walks every question once, adding each mark to totalMarks and the marks of matching answers
	 * to obtMarks, and classifying each question as C, W or N while appending its raw response or
	 * Z. A null response makes getResponse().equals throw, so it lands in the catch blocks as N
	 * and Z; for responses A (correct), B (wrong) and none, response_correct becomes CWN and
	 * response becomes ABZ.
	 */
	public void getResult(){
		result = new Result();
		result.totalQuestion=test.maxq;
		for (int i = 0;i < test.maxq;i++){
			result.totalMarks = result.totalMarks + test.quesList.get(i).getMark();
			try{
				if(test.quesList.get(i).getAns().equals(test.quesList.get(i).getResponse())){
				result.obtMarks =result.obtMarks + test.quesList.get(i).getMark();
					result.correctQuestion++;
					result.response_correct=result.response_correct+"C";
			}else{
				if(!test.quesList.get(i).getResponse().equals(null)){
					result.wrongQuestion++;
					result.response_correct=result.response_correct+"W";
				}else{
					result.notAnswer++;
					result.response_correct=result.response_correct+"N";
				}
			}
		}catch(Exception e){
			result.notAnswer++;
			result.response_correct=result.response_correct+"N";
		}
		try{
			if(!test.quesList.get(i).getResponse().equals(null)){
				result.response=result.response+test.quesList.get(i).getResponse();
			}else{
				result.response=result.response+"Z";
			}
		}catch(Exception e){
			result.response=result.response+"Z";
		}
		}
	}
	
	/**
	 * Fetches one test's questions off the main thread, then hands control back to the activity;
	 * it also owns the quiz state (quesList, currques, maxq) that the test-screen handlers change.
	 */
	public class Test extends AsyncTask<Void, Integer, String> {

		private static final String  DISPLAY_TEST_URL = "http://quizserver.example/mob-copa-displaytest.php";
		List<Question> quesList = new ArrayList<>();
		int currques;
		int maxq;
		/**
		 * Field initializers run inside the constructor, so this finds the progress view in
		 * whichever layout is showing when loadTest is called.
		 */
		View progBar = findViewById(R.id.linProgress);
		JSONParser jsonParser = new JSONParser();
		private String topid;
		private String topic;
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
		 * doInBackground returns.
		 */
		private boolean isError;
		String tempRes;
		private Question q;
		String testid;
		TextView statusField;
	    public Test(TextView statusField, int topid,String topic,int testid) {
	    	this.topid = String.valueOf(topid);
	    	this.topic = topic;
	    	this.testid = String.valueOf(testid);
	        // The text target comes from the activity's topStatus field; the statusField argument
	        // is not stored.
	        this.statusField = topStatus;
	        maxq = 0;
	        currques = 0;
	    }
	
	   // onPreExecute called before the procedure begins.
		@Override
		protected void onPreExecute() {
			progBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try{ 
		    // Building Parameters
		    HashMap<String, String> params = new HashMap<String, String>();
		    params.put("topid", topid);
		    params.put("topic", topic);
		    params.put("testid", testid);

		    Log.d("request", "starting");
		    // Sends topid, topic and testid as POST parameters; a null reply counts as an error.
		    JSONObject jsonObject = jsonParser.makeHttpRequest(DISPLAY_TEST_URL,"POST",params);
				if (jsonObject != null){
					Log.d("JSON result", jsonObject.toString());
					// The reply must hold an apps array whose items carry q, a, b, c, d, ans,
					// testmark, pessage, sec and topid; a missing key throws and ends in the catch
					// with isError set.
					JSONArray jso = jsonObject.getJSONArray("apps");
					Log.d("JSONARRAY result", jso.toString());
					for (int i = 0; i < jso.length(); i++)
					{
						q = new Question();
						q.setQ(jso.getJSONObject(i).getString("q"));
						q.setA(jso.getJSONObject(i).getString("a"));
						q.setB(jso.getJSONObject(i).getString("b"));
						q.setC(jso.getJSONObject(i).getString("c"));
						q.setD(jso.getJSONObject(i).getString("d"));
						q.setAns(jso.getJSONObject(i).getString("ans"));
						q.setMark(jso.getJSONObject(i).getInt("testmark"));
						q.setP(jso.getJSONObject(i).getString("pessage"));
						q.setSec(jso.getJSONObject(i).getString("sec"));
						q.setTopid(jso.getJSONObject(i).getInt("topid"));
						// add(i, q) appends, because i equals the list size on each pass over this
						// fresh list.
						quesList.add(i,q);
					}
						// maxq bounds navigation in nextQuestion and the loop in getResult.
						maxq=jso.length();
						isError = maxq == 0;
					// The returned text only reaches onPostExecute, which decides by isError
					// alone.
					return "Total Questions "+jso.length();
				}else{
					isError = true;
					return "Null Questions ";
				}
			}catch(Exception e){
				isError = true;
				return "Error : "+e;
			}
	    }
	
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			// On error the user stays on the topic list and sees a message in the top status line;
			// otherwise the activity switches to the test screen.
			if(isError){
				statusField.setText("No Internet Or Try Again"); 
			}else{
				onLoadTest(topic);
			}
			progBar.setVisibility(View.GONE);

		}  
	}

}
