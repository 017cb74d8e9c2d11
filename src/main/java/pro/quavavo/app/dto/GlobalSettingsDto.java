/*
 * Holds the global scoreMoneyRate setting as an int, which defaults to 0 until set.
 */
package pro.quavavo.app.dto;

public class GlobalSettingsDto extends BaseDto {

    private int scoreMoneyRate;

    public int getScoreMoneyRate() {
	return scoreMoneyRate;
    }

    public void setScoreMoneyRate(int scoreMoneyRate) {
	this.scoreMoneyRate = scoreMoneyRate;
    }

}
