/*
 * Gives stored models an integer id, where 0 marks an object not yet saved, and bases equality and
 * hashing on that id.
 */
package sk.obdevex.database;

public class BaseModel
{

    public int id = 0;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        // A new model equals only itself, so two unsaved objects with id 0 never match.
        if (this.isNew())
        {
            return false;
        }
        if (!(obj instanceof BaseModel))
        {
            return false;
        }

        BaseModel model = (BaseModel) obj;

        if (model.isNew())
        {
            return false;
        }

        return this.id == model.id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }

    public boolean isNew()
    {
        return id == 0;
    }
}
