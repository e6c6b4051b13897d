/*
 * Converts between Fav records and Recipe objects, one item or a whole list at a time, through a
 * shared instance. transform copies only a few listing fields, so a Recipe built from a Fav has no
 * content, lists or is_fav value. transfromTo also copies smalltext, which transform does not read
 * back.
 */
package com.zenrilor.entity.mapper;

import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.entity.Recipe;

import java.util.ArrayList;
import java.util.List;

public class RecipeMapper {

    private static RecipeMapper rm ;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RecipeMapper getInstance(){
        if(rm == null){
            rm = new RecipeMapper();
        }
        return  rm;
    }

    public Recipe transform(Fav fav){
        if(fav == null)
            return null ;

        Recipe r = new Recipe();
        r.setId(fav.getcId());
        r.setTitle(fav.getTitle());
        r.setTitlepic(fav.getTitlePic());
        r.setBclassname(fav.getBclassname());
        // classid receives the same cId value as id.
        r.setClassid(fav.getcId());
        r.setGongyi(fav.getGongyi());
        r.setKouwei(fav.getKouwei());
        r.setMake_diff(fav.getMakeDiff());
        r.setMake_time(fav.getMakeTime());
        return r ;
    }


    public List<Recipe> transforms(List<Fav> favs){
        if(favs == null)
            return null ;

        List<Recipe> rs = new ArrayList<>();
        // Null elements map to null entries, so the result keeps the size and order of favs; an
        // empty list gives an empty list.
        for(int  i = 0 ; i < favs.size() ; i ++){
            rs.add(transform(favs.get(i)));
        }
        return rs ;
    }

    /**
     * The recipe id goes to the Fav's cId, which transform reads back as the id.
     */
    public Fav transfromTo(Recipe recipe){
        if(recipe == null)
            return null ;

        Fav fav = new Fav();
        fav.setId(recipe.getId());
        fav.setBclassname(recipe.getBclassname());
        fav.setcId(recipe.getId());
        fav.setTitle(recipe.getTitle());
        fav.setTitlePic(recipe.getTitlepic());
        fav.setGongyi(recipe.getGongyi());
        fav.setKouwei(recipe.getKouwei());
        fav.setMakeDiff(recipe.getMake_diff());
        fav.setMakeTime(recipe.getMakeTime());
        fav.setSmallText(recipe.getSmalltext());
        return fav ;
    }
}
