/*
 * Plain data holder for one student's record, read and written only through matching getters and
 * setters that store and return each value as given, with no checks or conversion. Every String
 * field starts as null and the two int fields as 0 until a setter runs, so callers must expect
 * null from any String getter on a partly filled instance. Fields are package-private, so classes
 * in this package can also reach them without the accessors. No accessor depends on another, so
 * setters may be called in any order.
 */
package nfc.satyug_admin.satyug.satyugadmin;

public class StudentDetails {
    /**
     * Defaults to 0 until setId is called; nothing here checks that it is unique or positive.
     */
    int id;
    /**
     * Image, card, contact and phone values are all held as plain strings; the class never parses
     * or checks their format, so any text, an empty string or null is stored unchanged.
     */
    String studentImage,name,class_name,roll_no,route_no,phoneNo,address,motherImage,fatherImage,fatherName,
    guardian1,guardian2,guardiancontact,guardianphoto,guardiansecondcontact,
    guardiansecondphoto,mothercard,fathercard,motherphoneno; int val_inout;

    /**
     * The two type-id fields are kept as strings, unlike id, so any numeric parsing of them falls
     * to the caller.
     */
    String  boardingtype,studenttype,studenttypeid,boardingtypeid,studentcard;




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentImage() {
        return studentImage;
    }
    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getClass_name() {
        return class_name;
    }
    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
    public String getRoll_no() {
        return roll_no;
    }
    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }
    public String getRoute_no() {
        return route_no;
    }
    public void setRoute_no(String route_no) {
        this.route_no = route_no;
    }
    public String getPhoneNo() {
        return phoneNo;
    }
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getFatherImage() {
        return fatherImage;
    }
    public void setFatherImage(String fatherImage) {
        this.fatherImage = fatherImage;
    }
    public String getMotherImage() {
        return motherImage;
    }
    public void setMotherImage(String motherImage) {
        this.motherImage = motherImage;
    }
    public String getFatherName() {
        return fatherName;
    }
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }
    /**
     * Stored as an int that defaults to 0; no range is enforced, so any int passed in is kept.
     */
    public int getVal_inout() {return val_inout;}
    public void setVal_inout(int val_inout) {this.val_inout = val_inout;}


    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * motherphoneno.
     */
    public void setmotherphoneno(String mothernumber){
        this.motherphoneno = mothernumber;
    }
    public String getmotherphoneno(){
        return motherphoneno;
    }

    public void setguardianphoto(String guardianphoto){
        this.guardianphoto = guardianphoto;
    }
    public String getguardianphoto(){
        return guardianphoto;
    }

    public void setguardiancontact(String guardiancontact){
        this.guardiancontact = guardiancontact;
    }
    public String getguardiancontact(){
        return guardiancontact;
    }

    public void setguardiansecondcontact(String guardiansecondcontact){
        this.guardiansecondcontact = guardiansecondcontact;
    }
    public String getguardiansecondcontact(){
        return guardiansecondcontact;
    }

    public void setguardiansecondphoto(String guardiansecondphoto){
        this.guardiansecondphoto = guardiansecondphoto;
    }
    public String getguardiansecondphoto(){
        return guardiansecondphoto;
    }

    public void setfathercard(String fathercard){
        this.fathercard = fathercard;
    }
    public String getfathercard(){
        return fathercard;
    }

    public void setmothercard(String mothercard){
        this.mothercard = mothercard;
    }
    public String getmothercard(){
        return mothercard;
    }

    /**
     * guardian1 and guardian2 are strings here, while StudentDetailsHelper has int fields with the
     * same names, so values moved between the two classes need converting.
     */
    public void setguardian1(String guardian1){
        this.guardian1 = guardian1;
    }
    public String getguardian1(){
        return guardian1;
    }
    public void setguardian2(String guardian2){
        this.guardian2 = guardian2;
    }
    public String getguardian2(){
        return guardian2;
    }

    public String getStudenttype() {
        return studenttype;
    }

    public void setStudenttype(String studenttype) {
        this.studenttype = studenttype;
    }
    public String getBoardingtype() {
        return boardingtype;
    }

    public void setBoardingtype(String boardingtype) {
        this.boardingtype = boardingtype;
    }

    public String getStudenttypeid() {
        return studenttypeid;
    }

    public void setStudenttypeid(String studenttypeid) {
        this.studenttypeid = studenttypeid;
    }

    public String getBoardingtypeid() {
        return boardingtypeid;
    }

    public void setBoardingtypeid(String boardingtypeid) {
        this.boardingtypeid = boardingtypeid;


    }
    /**
     * studentcard is a String here and in StudentDetailsHelper, whereas the helper keeps
     * fathercard and mothercard as ints.
     */
    public void setstudentcard(String studentcard){
        this.studentcard = studentcard;
    }
    public String getstudentcard(){
        return studentcard;
    }





}
