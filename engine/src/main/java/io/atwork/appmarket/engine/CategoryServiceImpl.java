/*
 * Registers, unregisters and edits categories through CategoryOperations. A category name must be
 * unique within a tenant. Each stored profile holds the name, its pinyin made by
 * PinYinTransformer, and a sort value.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.CategoryExistsException;
import io.atwork.appmarket.api.CategoryNotFoundException;
import io.atwork.appmarket.api.CategoryProfileResetRequest;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.CategoryRegisterRequest;
import io.atwork.appmarket.api.CategoryService;
import io.atwork.appmarket.api.CategoryUnregisterRequest;
import io.atwork.appmarket.domain.Category;
import io.atwork.appmarket.domain.CategoryOperations;
import io.atwork.appmarket.domain.CategoryProfile;
import io.atworkcommons.PinYinTransformer;

import java.util.Objects;
import java.util.Optional;

import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

@Transactional
public class CategoryServiceImpl implements CategoryService {

    private CategoryOperations categoryOps;

    public CategoryServiceImpl(CategoryOperations categoryOps) {
        Assert.notNull(categoryOps, "categoryOps must not be null.");
        this.categoryOps = categoryOps;
    }

    @Override
    public CategoryRecord register(CategoryRegisterRequest request) {
        Assert.notNull(request, "request must not be null.");

        // The name is checked per tenant, so the same name may exist under another tenant.
        Optional<Category> categoryOpt = categoryOps.ofName(request.tenantId(), request.name());
        if (categoryOpt.isPresent()) {
            throw new CategoryExistsException();
        }

        // The pinyin is derived here from the name rather than taken from the request; the list
        // query uses it as the secondary sort key.
        CategoryProfile profile = new CategoryProfile(request.name(), PinYinTransformer.pinyin(request.name()),
                request.sort());

        Category category = Category.newBuilder()
                .tenantId(request.tenantId())
                .profile(profile)
                .build();

        categoryOps.store(category);

        return CategoryServiceHelper.asCategoryRecord(category);
    }

    @Override
    public CategoryRecord unregister(CategoryUnregisterRequest request) {
        Assert.notNull(request, "request must not be null.");

        Optional<Category> categoryOpt = categoryOps.ofId(request.tenantId(), request.categoryId());
        if (!categoryOpt.isPresent()) {
            // Unregistering a category that does not exist returns null instead of throwing.
            return null;
        }

        Category category = categoryOpt.get();
        categoryOps.remove(category);

        return CategoryServiceHelper.asCategoryRecord(category);
    }

    @Override
    public void profileReset(CategoryProfileResetRequest request) {
        Assert.notNull(request, "request must not be null.");

        Optional<Category> categoryOpt = categoryOps.ofName(request.tenantId(), request.name());
        // The name only conflicts when a different category holds it. Saving a category under its
        // own current name, for example to change just its sort value, passes this check.
        if (categoryOpt.isPresent() && !Objects.equals(categoryOpt.get().id(), request.categoryId())) {
            throw new CategoryExistsException();
        }

        // The category is then looked up by id, so a missing id is reported as not found only
        // after the name check has passed.
        categoryOpt = categoryOps.ofId(request.tenantId(), request.categoryId());
        if (!categoryOpt.isPresent()) {
            throw new CategoryNotFoundException();
        }

        Category category = categoryOpt.get();

        CategoryProfile profile = new CategoryProfile(request.name(), PinYinTransformer.pinyin(request.name()),
                request.sort());
        // The whole profile is replaced, so name, pinyin and sort all change together.
        category.profile(profile);

        categoryOps.store(category);
    }

}
