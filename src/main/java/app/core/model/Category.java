package app.core.model;

/**
 * A home tab: a category id and its title.
 */
public class Category {
    private final Integer id;
    private final String title;

    public Category(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
