/*
 * Holds one multiple-choice question as parsed from the server reply: question text, four option
 * texts, the answer letter, its mark and section data, plus the user's response. The option
 * handlers set that response, and displayQuestion and getResult read it. Every field is a plain
 * mutable value with one setter and one getter.
 */
package com.belromex.iticopa;

public class Question {
	private	String dir;
    private	String p;
    private	String q;
    private	String a;
    private	String b;
    private	String c;
    private	String d;
    private	String ans;
    private	String exp;
    private	String response;
    private	String topic;
    private	String sec;
    int tim;
    int mark;
    int topid;
    int secid;
    
	/**
	 * With a void return type this is an ordinary method, not a constructor, so new Question()
	 * keeps Java defaults of null strings and zero ints; that is why an unanswered question
	 * reports a null response.
	 */
	public void Question(){
		dir = "";
		p = "";
		q = "";
		a = "";
		b = "";
		c = "";
		d = "";
		ans = "";
		exp = "";
		response = "";
		topic = "";
		sec = "";
		tim = -1;
		mark =1;
		topid=-1;
		secid=-1;
	}
	public void setDir(String d){
		dir =d;
	}
	public void setP(String p){
		this.p=p;
	}
	
	public void setQ(String q){
		this.q=q;
	}
	
	public void setA(String a){
		this.a=a;
	}
	
	public void setB(String b){
		this.b=b;
	}
	
	public void setC(String c){
		this.c=c;
	}
	
	public void setD(String d){
		this.d=d;
	}

	public void setAns(String ans){
		this.ans=ans;
	}

	public void setExp(String exp){
		this.exp=exp;
	}

	public void setTopic(String t){
		this.topic=t;
	}
	
	public void setSec(String s){
		this.sec=s;
	}
	
	public void setTopid(int topid){
		this.topid=topid;
	}
	
	public void setSecid(int secid){
		this.secid=secid;
	}
	
	
	public void setTime(int time){
		this.tim=time;
	}
	
	/**
	 * Receives one letter, A to D, from the option handlers.
	 */
	public void setResponse(String res){
		this.response=res;
	}
	
	public void setMark(int mark){
		this.mark=mark;
	}
	
	
	public String getDir(){
		return this.dir;
	}
	
	public String getP(){
		return this.p;
	}
	
	public String getQ(){
		return this.q;
	}
	
	public String getA(){
		return this.a;
	}
	public String getB(){
		return this.b;
	}
	public String getC(){
		return this.c;
	}

	public String getD(){
		return this.d;
	}

	public String getAns(){
		return this.ans;
	}

	public String getExp(){
		return this.exp;
	}

	public String getResponse(){
		return this.response;
	}
	
	public String getTopic(){
		return topic;
	}
	
	public String getSec(){
		return this.sec;
	}
	
	public int getTime(){
		return this.tim;
	}
	public int getMark(){
		return this.mark;
	}
	public int getSecid(){
		return this.secid;		
	}
	public int getTopid(){
		return this.topid;		
	}
	
}
