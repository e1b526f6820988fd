/*
 * Collects the tallies getResult builds for one submitted test; counters start at zero and grow in
 * place, and the two strings gain one character per question.
 */
package com.belromex.iticopa;

public class Result {
	int totalMarks;
	int obtMarks;
	int totalQuestion;
	int correctQuestion;
	int wrongQuestion;
	int notAnswer;
	int accuracy;
	/**
	 * One character per question: the chosen option letter, or Z.
	 */
	String response;
	String response_correct; //CWWCCW etc
	
	public Result(){
		totalMarks = 0;
		obtMarks = 0;
		correctQuestion = 0;
		wrongQuestion = 0;
		notAnswer = 0;
		response="";
		response_correct="";
	}
	
	public void setTotalMarks(int t){
		this.totalMarks=t;
	}
	
	public void setObtMarks(int a){
		this.obtMarks=a;
	}
	
	public void setCorrectQuestion(int a){
		this.correctQuestion=a;
	}
	
	public void setWrongQuestion(int q){
		this.wrongQuestion=q;
	}
	
	public void setNotAnswer(int n){
		this.notAnswer=n;
	}
	
	public void setTotalQuestion(int q){
		this.totalQuestion=q;
	}
	
	public void setAccuracy(int a){
		this.accuracy=a;
	}
}
