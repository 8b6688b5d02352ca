/*
 * Runs read-only JPQL queries over categories, always filtered by tenant id, and converts each hit
 * with CategoryServiceHelper. One method fetches a single category by id and the other lists a
 * page of categories, optionally filtered by a name prefix.
 */
package io.atwork.appmarket.engine;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import io.atwork.appmarket.api.CategoryGetRequest;
import io.atwork.appmarket.api.CategoryListRequest;
import io.atwork.appmarket.api.CategoryQueryService;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.domain.Category;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

@Transactional
public class CategoryQueryServiceImpl implements CategoryQueryService {

    @PersistenceContext
    private EntityManager em;

    @Override
    public CategoryRecord get(CategoryGetRequest request) {
        Assert.notNull(request, "request must not be null.");
        TypedQuery<Category> query = em.createQuery("select c from Category c where c.id=:categoryId and c.tenantId=:tenantId", Category.class);
        List<Category> categories = query.setParameter("categoryId", request.categoryId())
                .setParameter("tenantId", request.tenantId())
                .getResultList();
        // Only the first matching row is used, and no match gives null rather than an exception.
        return categories.isEmpty() ? null : CategoryServiceHelper.asCategoryRecord(categories.get(0));
    }

    @Override
    public List<CategoryRecord> list(CategoryListRequest request) {
        Assert.notNull(request, "request must not be null.");
        Map<String, Object> params = Maps.newHashMap();
        StringBuilder jpql = new StringBuilder("select c from Category c where c.tenantId=:tenantId ");
        params.put("tenantId", request.tenantId());
        // The keyword becomes a prefix match: a kw of "ab" binds as "ab%". A null or empty kw adds
        // no name filter at all.
        if (!Strings.isNullOrEmpty(request.kw())) {
            jpql.append("and c.profile.name like :kw ");
            params.put("kw", String.format("%s%%", request.kw()));
        }
        // Ordering is by the profile sort value first, then by pinyin, so equal sort values are
        // ordered by the pinyin of the name.
        TypedQuery<Category> query = em.createQuery(jpql.append("order by c.profile.sort asc,c.profile.pinyin asc")
                .toString(), Category.class);
        // Parameters are bound only after the query is built, because which parameters exist
        // depends on whether the keyword clause was appended.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        // Paging is applied in the query: skip rows are dropped, then at most limit rows are
        // returned.
        List<Category> categories = query.setFirstResult(request.skip())
                .setMaxResults(request.limit())
                .getResultList();
        return categories.stream()
                .map(CategoryServiceHelper::asCategoryRecord)
                .collect(Collectors.toList());
    }
    
}
