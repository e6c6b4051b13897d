/*
 * Holds one recipe's data in plain fields with getters and setters, and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel writes thirty String fields,
 * then the int is_fav, then the three lists. The protected Parcel constructor reads them back in
 * exactly that order, and CREATOR exposes that constructor to the framework. Any field that is
 * added, removed or moved must change in both methods at the same position, or every later value
 * is read into the wrong field.
 */
package com.zenrilor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Recipe implements Parcelable {
  
  /**
   * Every scalar field except is_fav is stored as text, so a caller that needs a number must parse
   * it; any field stays null until a setter or the Parcel constructor fills it.
   */
  private String id ;
  private String href ;
  private String title ;
  private String gongxiao ;
  private String share_w;
  private String share_w_wx;
  private String classid;
  private String classname;
  private String bclassname;
  private String fclassname;
  private String smalltext;//菜谱简介
  private String titlepic ;//封面缩略图
  private String newsphoto;//封面大图
  private String tips;//小贴士
  private String content;//详情
  private String onclick;//浏览人数
  private String writer;//作者
  private String writer_p;//作者头像
  private String gongyi;
  private String kouwei; //口味
  private String fuliao;//辅料
  private String tiaoliao;//调料
  private String make_time;//制作时间
  private String make_pretime;//准备时间
  private String make_diff;//难度
  private String make_amount;//制作分量
  private String yyxx;//营养
  private String heat;//热量
  private String pl_num;//评论数量
  private String up_cook_num;//上传作品数量
  /**
   * Defaults to 0 for a Recipe built with the no-arg constructor; RecipeMapper.transform never
   * sets it, so recipes built from a Fav carry 0.
   */
  private int is_fav;
  /**
   * These lists are written with Parcel.writeList, which marshals each element through writeValue,
   * so elements must be types Parcel supports, such as Parcelable or Serializable, or writing
   * throws at runtime.
   */
  private List<Zhuliao> zhuliao;
  private List<Cook> cook_mys;
  private List<PlBean> pl ;



  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getHref() {
    return href;
  }

  public void setHref(String href) {
    this.href = href;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getGongxiao() {
    return gongxiao;
  }

  public void setGongxiao(String gongxiao) {
    this.gongxiao = gongxiao;
  }

  public String getShare_w() {
    return share_w;
  }

  public void setShare_w(String share_w) {
    this.share_w = share_w;
  }

  public String getShare_w_wx() {
    return share_w_wx;
  }

  public void setShare_w_wx(String share_w_wx) {
    this.share_w_wx = share_w_wx;
  }

  public String getClassid() {
    return classid;
  }

  public void setClassid(String classid) {
    this.classid = classid;
  }

  public String getClassname() {
    return classname;
  }

  public void setClassname(String classname) {
    this.classname = classname;
  }

  public String getBclassname() {
    return bclassname;
  }

  public void setBclassname(String bclassname) {
    this.bclassname = bclassname;
  }

  public String getFclassname() {
    return fclassname;
  }

  public void setFclassname(String fclassname) {
    this.fclassname = fclassname;
  }

  public String getSmalltext() {
    return smalltext;
  }

  public void setSmalltext(String smalltext) {
    this.smalltext = smalltext;
  }

  public String getTitlepic() {
    return titlepic;
  }

  public void setTitlepic(String titlepic) {
    this.titlepic = titlepic;
  }

  public String getNewsphoto() {
    return newsphoto;
  }

  public void setNewsphoto(String newsphoto) {
    this.newsphoto = newsphoto;
  }

  public String getTips() {
    return tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getOnclick() {
    return onclick;
  }

  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  public String getWriter() {
    return writer;
  }

  public void setWriter(String writer) {
    this.writer = writer;
  }

  public String getWriter_p() {
    return writer_p;
  }

  public void setWriter_p(String writer_p) {
    this.writer_p = writer_p;
  }

  public String getGongyi() {
    return gongyi;
  }

  public void setGongyi(String gongyi) {
    this.gongyi = gongyi;
  }

  public String getKouwei() {
    return kouwei;
  }

  public void setKouwei(String kouwei) {
    this.kouwei = kouwei;
  }

  public String getFuliao() {
    return fuliao;
  }

  public void setFuliao(String fuliao) {
    this.fuliao = fuliao;
  }

  public String getTiaoliao() {
    return tiaoliao;
  }

  public void setTiaoliao(String tiaoliao) {
    this.tiaoliao = tiaoliao;
  }

  /**
   * The getter name drops the underscores (getMakeTime) while the matching setter keeps them
   * (setMake_time); RecipeMapper calls both forms.
   */
  public String getMakeTime() {
    return make_time;
  }

  public void setMake_time(String make_time) {
    this.make_time = make_time;
  }

  public String getMakePretime() {
    return make_pretime;
  }

  public void setMake_pretime(String make_pretime) {
    this.make_pretime = make_pretime;
  }

  public String getMake_diff() {
    return make_diff;
  }

  public void setMake_diff(String make_diff) {
    this.make_diff = make_diff;
  }

  public String getMakeAmount() {
    return make_amount;
  }

  public void setMake_amount(String make_amount) {
    this.make_amount = make_amount;
  }

  public String getYyxx() {
    return yyxx;
  }

  public void setYyxx(String yyxx) {
    this.yyxx = yyxx;
  }

  public String getHeat() {
    return heat;
  }

  public void setHeat(String heat) {
    this.heat = heat;
  }

  public String getPl_num() {
    return pl_num;
  }

  public void setPl_num(String pl_num) {
    this.pl_num = pl_num;
  }

  public String getUp_cook_num() {
    return up_cook_num;
  }

  public void setUp_cook_num(String up_cook_num) {
    this.up_cook_num = up_cook_num;
  }

  public int getIs_fav() {
    return is_fav;
  }

  public void setIs_fav(int is_fav) {
    this.is_fav = is_fav;
  }

  /**
   * Returns the stored list itself rather than a copy, so changes the caller makes show up in this
   * Recipe and in any later parcel.
   */
  public List<Zhuliao> getZhuliao() {
    return zhuliao;
  }

  public void setZhuliao(List<Zhuliao> zhuliao) {
    this.zhuliao = zhuliao;
  }

  public List<Cook> getCook_mys() {
    return cook_mys;
  }

  public void setCook_mys(List<Cook> cook_mys) {
    this.cook_mys = cook_mys;
  }

  public List<PlBean> getPl() {
    return pl;
  }

  public void setPl(List<PlBean> pl) {
    this.pl = pl;
  }

  @Override
  public int describeContents() {
    // writeToParcel writes no file descriptors, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order and types below are the parcel layout; the Parcel constructor must read the same
    // types in the same sequence, and flags is not consulted.
    dest.writeString(this.id);
    dest.writeString(this.href);
    dest.writeString(this.title);
    dest.writeString(this.gongxiao);
    dest.writeString(this.share_w);
    dest.writeString(this.share_w_wx);
    dest.writeString(this.classid);
    dest.writeString(this.classname);
    dest.writeString(this.bclassname);
    dest.writeString(this.fclassname);
    dest.writeString(this.smalltext);
    dest.writeString(this.titlepic);
    dest.writeString(this.newsphoto);
    dest.writeString(this.tips);
    dest.writeString(this.content);
    dest.writeString(this.onclick);
    dest.writeString(this.writer);
    dest.writeString(this.writer_p);
    dest.writeString(this.gongyi);
    dest.writeString(this.kouwei);
    dest.writeString(this.fuliao);
    dest.writeString(this.tiaoliao);
    dest.writeString(this.make_time);
    dest.writeString(this.make_pretime);
    dest.writeString(this.make_diff);
    dest.writeString(this.make_amount);
    dest.writeString(this.yyxx);
    dest.writeString(this.heat);
    dest.writeString(this.pl_num);
    dest.writeString(this.up_cook_num);
    // Written with writeInt and read back with readInt; changing either side alone shifts every
    // list that follows.
    dest.writeInt(this.is_fav);
    dest.writeList(this.zhuliao);
    dest.writeList(this.cook_mys);
    dest.writeList(this.pl);
  }

  /**
   * Empty recipe for code that fills it through setters, such as RecipeMapper.transform; every
   * field starts as null or 0.
   */
  public Recipe() {
  }

  /**
   * Rebuilds a Recipe from a Parcel produced by writeToParcel and is reached through CREATOR; a
   * String written as null is read back as null.
   */
  protected Recipe(Parcel in) {
    this.id = in.readString();
    this.href = in.readString();
    this.title = in.readString();
    this.gongxiao = in.readString();
    this.share_w = in.readString();
    this.share_w_wx = in.readString();
    this.classid = in.readString();
    this.classname = in.readString();
    this.bclassname = in.readString();
    this.fclassname = in.readString();
    this.smalltext = in.readString();
    this.titlepic = in.readString();
    this.newsphoto = in.readString();
    this.tips = in.readString();
    this.content = in.readString();
    this.onclick = in.readString();
    this.writer = in.readString();
    this.writer_p = in.readString();
    this.gongyi = in.readString();
    this.kouwei = in.readString();
    this.fuliao = in.readString();
    this.tiaoliao = in.readString();
    this.make_time = in.readString();
    this.make_pretime = in.readString();
    this.make_diff = in.readString();
    this.make_amount = in.readString();
    this.yyxx = in.readString();
    this.heat = in.readString();
    this.pl_num = in.readString();
    this.up_cook_num = in.readString();
    this.is_fav = in.readInt();
    // Each list is created fresh because readList appends into the list it is given. A null list
    // was written as a length of -1, so readList adds nothing, and after a round trip the field is
    // an empty list instead of null.
    this.zhuliao = new ArrayList<Zhuliao>();
    // Passing the element class's loader lets readList resolve the classes stored in the parcel;
    // Cook and PlBean follow the same pattern.
    in.readList(this.zhuliao, Zhuliao.class.getClassLoader());
    this.cook_mys = new ArrayList<Cook>();
    in.readList(this.cook_mys, Cook.class.getClassLoader());
    this.pl = new ArrayList<PlBean>();
    in.readList(this.pl, PlBean.class.getClassLoader());
  }

  /**
   * Android looks up this public static field by the name CREATOR when unparcelling, so its name
   * and type must stay as they are.
   */
  public static final Parcelable.Creator<Recipe> CREATOR = new Parcelable.Creator<Recipe>() {
    @Override
    public Recipe createFromParcel(Parcel source) {
      return new Recipe(source);
    }

    @Override
    public Recipe[] newArray(int size) {
      // Used by the framework to allocate a typed array when Recipe arrays are read; every slot
      // starts null.
      return new Recipe[size];
    }
  };
}
