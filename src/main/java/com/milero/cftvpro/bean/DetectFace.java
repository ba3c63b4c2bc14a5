/*
 * Holds one face-detection capture: the device id, measured temperature, capture time, face image
 * string, an over-temperature flag and a temperature type code.
 */
package com.milero.cftvpro.bean;

public class DetectFace {

	private String DeviceID;
	private double Temperature;
	private String CaptureTime;
	private String DetectFaceImg;
	/**
	 * Stored on its own and never derived from Temperature, so the flag and the number can
	 * disagree unless the caller sets both.
	 */
	private boolean isOverTem;
	private int TemperatureType;

	public int getTemperatureType() {
		return TemperatureType;
	}

	public void setTemperatureType(int temperatureType) {
		TemperatureType = temperatureType;
	}

	/**
	 * Uses the setIsOverTem and getIsOverTem names rather than isOverTem, so bean tools see the
	 * property as isOverTem.
	 */
	public void setIsOverTem(boolean isOverTem) {
	 this.isOverTem = isOverTem;
	}

	public boolean getIsOverTem() {
	 return this.isOverTem;
	}
	public void setDetectFaceImg(String DetectFaceImg) {
	 this.DetectFaceImg = DetectFaceImg;
	}

	public String getDetectFaceImg() {
	 return this.DetectFaceImg;
	}
	public void setCaptureTime(String CaptureTime) {
	 this.CaptureTime = CaptureTime;
	}

	public String getCaptureTime() {
	 return this.CaptureTime;
	}
	public void setTemperature(double Temperature) {
	 this.Temperature = Temperature;
	}

	public double getTemperature() {
	 return this.Temperature;
	}
	public void setDeviceID(String DeviceID) {
	 this.DeviceID = DeviceID;
	}

	public String getDeviceID() {
	 return this.DeviceID;
	}
}
