/*
 * Response describing one subcategory by its id, its name and the id of its parent category.
 */
package pro.quavavo.app.dto.response;

public class SubcategoryResponseBean extends BaseResponseBean {

    /**
     * Ids are Long wrappers, so an unset id serializes as JSON null rather than 0.
     */
    private Long subcategoryId;

    private Long parentCategoryId;

    private String subcategoryName;

    public Long getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(Long subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(Long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

}
