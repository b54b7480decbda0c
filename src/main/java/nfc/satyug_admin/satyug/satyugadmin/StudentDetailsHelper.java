/*
 * Data holder that pairs a set of integer identifiers with a few display strings for one student,
 * all read and written through plain getters and setters with no checks. Int fields default to 0
 * and String fields to null until set, so this class alone cannot tell 0 apart from an id that was
 * never set. Fields are package-private and no field depends on another.
 */
package nfc.satyug_admin.satyug.satyugadmin;

public class StudentDetailsHelper {
    /**
     * All eight default to 0; their setters accept any int, including negatives, without checks.
     */
    int blockid,gid1,gid2,guardian1,guardian2,sid,fid,mid;
    /**
     * These two are ints here, while StudentDetails declares fields of the same names as strings.
     */
    int fathercard,mothercard;
    String blockstudentphoto,blockfathername,blockfathermobileno,blockscholar_no;
    String blockname,blockclass;
    /**
     * studentcard is the only card value this class keeps as a String.
     */
    String studentcard;

    public int getBlockid() {
        return blockid;
    }

    public void setBlockid(int blockid) {
        this.blockid = blockid;
    }


    public int getFathercard(){ return fathercard;}
    public void setFathercard(int fathercard) {
        this.fathercard = fathercard;}

    public int getMothercard(){
        return mothercard;
    }
    public void setMothercard(int mothercard){
        this.mothercard = mothercard;
    }

    public int getGuardian1(){
        return guardian1;
    }
    public void setGuardian1(int guardian1){
        this.guardian1 = guardian1;
    }

    public int getGuardian2(){
        return guardian2;
    }
    public void setGuardian2(int guardian2) {
        this.guardian2 = guardian2;
    }

    public int getFid(){return fid; }

    public void setFid(int fid){
        this.fid = fid;
    }

    public int getMid(){
        return mid;
    }
    public void setMid(int mid){
        this.mid = mid;
    }


    public int getGid1(){
        return gid1;
    }
    public void setGid1(int gid1){this.gid1 = gid1;}

    public int getGid2(){
        return gid2;
    }
    public void setGid2(int gid2){
        this.gid2 = gid2;
    }
    public String getBlockscholar_no() {
        return blockscholar_no;
    }
    public void setBlockscholar_no(String blockscholar_no) {
        this.blockscholar_no = blockscholar_no;
    }
    /**
     * The lowercase setsid and getsid differ from the capitalised naming of the other accessors,
     * so callers must use these exact names.
     */
    public void setsid(int sid){
        this.sid= sid;
    }
    public int getsid(){return sid; }
    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }
    public String getBlockclass() {
        return blockclass;
    }

    public void setBlockclass(String blockclass) {
        this.blockclass = blockclass;
    }
    public String getBlockstudentphoto() {
        return blockstudentphoto;
    }

    public void setBlockstudentphoto(String blockstudentphoto) {
        this.blockstudentphoto = blockstudentphoto;
    }
    public String getBlockfathername() {
        return blockfathername;
    }

    public void setBlockfathername(String blockfathername) {
        this.blockfathername = blockfathername;
    }
    public String getBlockfathermobileno() {
        return blockfathermobileno;
    }

    public void setBlockfathermobileno(String blockfathermobileno) {
        this.blockfathermobileno = blockfathermobileno;
    }

    public void setstudentcard(String studentcard){
        this.studentcard = studentcard;
    }
    public String getstudentcard(){
        return studentcard;
    }

}
