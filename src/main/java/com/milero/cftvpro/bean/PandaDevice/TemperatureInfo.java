/*
 * Carries one temperature alarm record: alarm and person identifiers, who accepted it, a match
 * score, a measured temperature and image references. It also holds client-side fields for read
 * state, server and device uids and a local image path. Every field goes through a one-line
 * accessor, so nothing here checks ranges or ties fields together.
 */
package com.milero.cftvpro.bean.PandaDevice;

public class TemperatureInfo {

    /**
     * AcceptTime : 2018-03-09 15:17:00
     * Accepter : admin
     * AlarmConfirm : 0
     * AlarmMessageId : 25
     * AlarmNote : 无
     * AlarmReason : 3
     * AlarmStatus : 1
     * GroupID : 0
     * Name : 体温实现测试
     * Overed : 1
     * PersonGoupName : 测试
     * PersonID : 0
     * Scores : 49.0
     * Support : 0
     * Temperature : 37.0
     * Time : 2018-03-09 15:16:50
     */

    private String AcceptTime;
    private String Accepter;
    /**
     * AlarmConfirm, AlarmStatus and Overed are plain ints with no range check; the sample gives 0,
     * 1 and 1, and any other value is stored as is.
     */
    private int AlarmConfirm;
    private int AlarmMessageId;
    private String AlarmNote;
    private int AlarmReason;
    private int AlarmStatus;
    /**
     * DetailImageURL and FaceURL are not among the sample keys, so they stay null unless set
     * explicitly.
     */
    private String DetailImageURL;
    private String FaceURL;
    private int GroupID;
    private String Name;
    private int Overed;
    private String PersonGoupName;
    private int PersonID;
    /**
     * Scores and Temperature are doubles, so fractional values such as the sample's 49.0 and 37.0
     * are held as numbers, while Time and AcceptTime remain strings with no date parsing in this
     * class.
     */
    private double Scores;
    private int Support;
    private double Temperature;
    private String Time;
    /**
     * read is not among the sample keys; an unset record reads 0, and only setRead changes it.
     */
    private int read;

    /**
     * ServerUID and UID are independent strings; nothing here derives one from the other or checks
     * either.
     */
    private String ServerUID;

    public void setAcceptTime(String AcceptTime) {
        this.AcceptTime = AcceptTime;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAccepter(String Accepter) {
        this.Accepter = Accepter;
    }

    public String getAccepter() {
        return Accepter;
    }

    public void setAlarmConfirm(int AlarmConfirm) {
        this.AlarmConfirm = AlarmConfirm;
    }

    public int getAlarmConfirm() {
        return AlarmConfirm;
    }

    public void setAlarmMessageId(int AlarmMessageId) {
        this.AlarmMessageId = AlarmMessageId;
    }

    public int getAlarmMessageId() {
        return AlarmMessageId;
    }

    public void setAlarmNote(String AlarmNote) {
        this.AlarmNote = AlarmNote;
    }

    public String getAlarmNote() {
        return AlarmNote;
    }

    public void setAlarmReason(int AlarmReason) {
        this.AlarmReason = AlarmReason;
    }

    public int getAlarmReason() {
        return AlarmReason;
    }

    public void setAlarmStatus(int AlarmStatus) {
        this.AlarmStatus = AlarmStatus;
    }

    public int getAlarmStatus() {
        return AlarmStatus;
    }

    public void setDetailImageURL(String DetailImageURL) {
        this.DetailImageURL = DetailImageURL;
    }

    public String getDetailImageURL() {
        return DetailImageURL;
    }

    public void setFaceURL(String FaceURL) {
        this.FaceURL = FaceURL;
    }

    public String getFaceURL() {
        return FaceURL;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setOvered(int Overed) {
        this.Overed = Overed;
    }

    public int getOvered() {
        return Overed;
    }

    public void setPersonGoupName(String PersonGoupName) {
        this.PersonGoupName = PersonGoupName;
    }

    public String getPersonGoupName() {
        return PersonGoupName;
    }

    public void setPersonID(int PersonID) {
        this.PersonID = PersonID;
    }

    public int getPersonID() {
        return PersonID;
    }

    public void setScores(double Scores) {
        this.Scores = Scores;
    }

    public double getScores() {
        return Scores;
    }

    public void setSupport(int Support) {
        this.Support = Support;
    }

    public int getSupport() {
        return Support;
    }

    public void setTemperature(double Temperature) {
        this.Temperature = Temperature;
    }

    public double getTemperature() {
        return Temperature;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getTime() {
        return Time;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getRead() {
        return read;
    }

    public void setServerUID(String ServerUID) {
        this.ServerUID = ServerUID;
    }

    public String getServerUID() {
        return ServerUID;
    }

    /**
     * TemperatureImgLocalPath is declared apart from the other fields and is filled only by its
     * setter; nothing here derives it from FaceURL or DetailImageURL.
     */
    private String TemperatureImgLocalPath;



    public void setTemperatureImgLocalPath(String TemperatureImgLocalPath) {
        this.TemperatureImgLocalPath = TemperatureImgLocalPath;
    }

    public String getTemperatureImgLocalPath() {
        return TemperatureImgLocalPath;
    }

    private String UID;
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

}
