/*
 * Model holding a favorite's start flag and option string, with its id handling inherited from
 * BaseModel.
 */
package sk.obdevex.model;

import sk.obdevex.database.BaseModel;

public class FavoriteModel extends BaseModel
{

    private boolean isStart;
    private String option;

    public boolean isStart()
    {
        return isStart;
    }

    public void setStart(boolean isStart)
    {
        this.isStart = isStart;
    }

    public String getOption()
    {
        return option;
    }

    public void setOption(String option)
    {
        this.option = option;
    }

    @Override
    public String toString()
    {
        // The printed label is "ModelFavorite", and the option is shown in single quotes.
        return "ModelFavorite{" +
                "isStart=" + isStart +
                ", option='" + option + '\'' +
                '}';
    }
}
