package com.dorvevio.hrms.Model;

/**
 * One exit-interview question: its number, its text in English, Hindi and Marathi, and an answer
 * in each of those three languages. Instances form the Questions list of ExitInterviewQuestUpdate.
 * Each field has a plain accessor pair, and no code here ties an answer to a language or checks
 * that the answers agree.
 */
public class GetExitInterviewQuestions
{
	/**
	 * A boxed Integer, so a question without a number reads back as null.
	 */
	private Integer QuestNo;
	private String QuestInEnglish;
	private String QuestInHindi;
	private String QuestInMarathi;
	private String AnswerInEnglish;
	private String AnswerInHindi;
	private String AnswerInMarathi;
	/**
	 * Lowercase and spelled as it stands, and its getter and setter use the same spelling.
	 */
	private String answeratatus;

	public Integer getQuestNo() {
		return QuestNo;
	}

	public void setQuestNo(Integer questNo) {
		this.QuestNo = questNo;
	}

	public String getQuestInEnglish() {
		return QuestInEnglish;
	}

	public void setQuestInEnglish(String questInEnglish) {
		this.QuestInEnglish = questInEnglish;
	}

	public String getQuestInHindi() {
		return QuestInHindi;
	}

	public void setQuestInHindi(String questInHindi) {
		this.QuestInHindi = questInHindi;
	}

	public String getQuestInMarathi() {
		return QuestInMarathi;
	}

	public void setQuestInMarathi(String questInMarathi) {
		this.QuestInMarathi = questInMarathi;
	}

	public String getAnswerInEnglish() {
		return AnswerInEnglish;
	}

	public void setAnswerInEnglish(String answerInEnglish) {
		this.AnswerInEnglish = answerInEnglish;
	}

	public String getAnswerInHindi() {
		return AnswerInHindi;
	}

	public void setAnswerInHindi(String answerInHindi) {
		this.AnswerInHindi = answerInHindi;
	}

	public String getAnswerInMarathi() {
		return AnswerInMarathi;
	}

	public void setAnswerInMarathi(String answerInMarathi) {
		this.AnswerInMarathi = answerInMarathi;
	}

	public String getAnsweratatus() {
		return answeratatus;
	}

	public void setAnsweratatus(String answeratatus) {
		this.answeratatus = answeratatus;
	}
}
