/*
 * Tests the category services through the Spring context and tenant set up by ServicesTestSupport.
 * Each test registers categories with the shared category helper, changes or removes them through
 * categoryService, and reads them back through categoryQueryService. The tests share one tenant
 * and may run in any order, so each test uses names of its own. That keeps name-uniqueness checks
 * and name-prefix listings from seeing another test's categories.
 */
package io.atwork.appmarket.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.atwork.appmarket.api.CategoryExistsException;
import io.atwork.appmarket.api.CategoryGetRequest;
import io.atwork.appmarket.api.CategoryListRequest;
import io.atwork.appmarket.api.CategoryNotFoundException;
import io.atwork.appmarket.api.CategoryProfileResetRequest;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.CategoryUnregisterRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class CategoryServiceTest extends ServicesTestSupport {

    @Test
    public void registerStoresTheCategoryAndRefusesAUsedName() {
        // The category helper always registers in the class tenant, so the stored record's
        // tenantId must equal it; a positive createTime shows the service stamped the record.
        CategoryRecord registered = category("办公", 3);

        CategoryRecord stored = categoryQueryService.get(new CategoryGetRequest(tenant, registered.id()));
        assertEquals(tenant, stored.tenantId());
        assertEquals("办公", stored.name());
        assertEquals(3, stored.sort());
        assertTrue(stored.createTime() > 0);
        // The repeat uses another sort but the same name, and must end in CategoryExistsException.
        // The AssertionError is not caught by that catch, so reaching it fails the test.
        try {
            category("办公", 4);
            throw new AssertionError("a used name was registered");
        } catch (CategoryExistsException expected) {
        }
    }

    @Test
    public void profileResetRenamesAndResorts() {
        CategoryRecord category = category("人事", 1);
        CategoryRecord other = category("财务", 2);

        categoryService.profileReset(reset(category.id(), "人力", 9));

        CategoryRecord stored = categoryQueryService.get(new CategoryGetRequest(tenant, category.id()));
        assertEquals("人力", stored.name());
        assertEquals(9, stored.sort());
        // Greater-or-equal, not greater, because the reset can fall in the same millisecond as the
        // registration.
        assertTrue(stored.modifyTime() >= stored.createTime());
        try {
            // Taking the name of the other category must be refused, even for a category that
            // already exists.
            categoryService.profileReset(reset(category.id(), other.name(), 9));
            throw new AssertionError("another category's name was taken");
        } catch (CategoryExistsException expected) {
        }
        try {
            // A reset of an unknown id throws CategoryNotFoundException, while get of a missing id
            // gives null.
            categoryService.profileReset(reset("unknown", "无名", 9));
            throw new AssertionError("an unknown category was reset");
        } catch (CategoryNotFoundException expected) {
        }
    }

    @Test
    public void unregisterRemovesTheCategory() {
        CategoryRecord category = category("临时", 1);

        // unregister returns the record it removed. A second call on the same id gives null
        // instead of throwing.
        CategoryRecord removed = categoryService.unregister(new CategoryUnregisterRequest(tenant, category.id()));

        assertEquals(category.id(), removed.id());
        assertNull(categoryQueryService.get(new CategoryGetRequest(tenant, category.id())));
        assertNull(categoryService.unregister(new CategoryUnregisterRequest(tenant, category.id())));
    }

    @Test
    public void getFindsOnlyTheTenantsCategory() {
        CategoryRecord category = category("行政", 1);

        assertNotNull(categoryQueryService.get(new CategoryGetRequest(tenant, category.id())));
        // The same id under a different tenant id is not found, so get matches on tenant and id
        // together.
        assertNull(categoryQueryService.get(new CategoryGetRequest("other" + tenant, category.id())));
    }

    @Test
    public void listFiltersByNamePrefixAndOrdersBySortThenPinyin() {
        // A fresh prefix keeps categories from other tests out of the kw filter.
        String prefix = unique("L");
        category(prefix + "草", 2);
        category(prefix + "啊", 2);
        category(prefix + "在", 1);
        // This name contains the prefix but does not start with it, and the listing below leaves
        // it out, so kw matches a prefix only.
        category("x" + prefix, 0);

        List<String> names = names(CategoryListRequest.newBuilder().tenantId(tenant).kw(prefix).limit(10).build());
        // Three categories match. Skipping one and taking two leaves exactly two.
        assertEquals(2, names(CategoryListRequest.newBuilder().tenantId(tenant).kw(prefix).skip(1).limit(2).build()).size());

        assertEquals(3, names.size());
        // Sort comes first: 在 (sort 1) leads even though its pinyin, zai, is last. Then the two
        // with sort 2 follow in pinyin order, 啊 (a) before 草 (cao).
        assertEquals(prefix + "在", names.get(0));
        assertEquals(prefix + "啊", names.get(1));
        assertEquals(prefix + "草", names.get(2));
    }

    /**
     * Always resets within the class tenant; only the id, name and sort vary.
     */
    private static CategoryProfileResetRequest reset(String categoryId, String name, int sort) {
        return CategoryProfileResetRequest.newBuilder().tenantId(tenant).categoryId(categoryId).name(name).sort(sort).build();
    }

    /**
     * Keeps the order the service returned, which the ordering assertions rely on.
     */
    private static List<String> names(CategoryListRequest request) {
        return categoryQueryService.list(request).stream().map(CategoryRecord::name).collect(Collectors.toList());
    }
}
