/*
 * Holds one answer-sheet question: its type code, option count, answer text and correct ratio,
 * with plain getters and setters.
 */
package cn.wx.rtcs.bean;

public class DaTiQiAnswer {
	/**类型【1.判断2.单选3.多选4简答5填空】*/
	private int type;
	/**选项个数*/
	private int optionsNumber;
	/**正确：true 错误：false*/
	private String answer = "";
	/**正确率*/
	private String rightRatio;
	
	public DaTiQiAnswer() {
	}
	
	/**
	 * answer stays the empty string unless the three-argument constructor or setAnswer sets it;
	 * rightRatio stays null until setRightRatio.
	 */
	public DaTiQiAnswer(int type, int optionsNumber) {
		this.type = type;
		this.optionsNumber = optionsNumber;
	}
	
	public DaTiQiAnswer(int type, int optionsNumber, String answer) {
		this.type = type;
		this.optionsNumber = optionsNumber;
		this.answer = answer;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOptionsNumber() {
		return optionsNumber;
	}

	public void setOptionsNumber(int optionsNumber) {
		this.optionsNumber = optionsNumber;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getRightRatio() {
		return rightRatio;
	}

	public void setRightRatio(String rightRatio) {
		this.rightRatio = rightRatio;
	}
}
